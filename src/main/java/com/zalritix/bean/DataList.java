/*
 * Wraps a single list of WorkList rows, held by reference and null until set.
 */
package com.zalritix.bean;

import java.util.List;

public class DataList {

	private List<WorkList> list; // 作业列表

	public void setList(List<WorkList> list) {
		this.list = list;
	}

	public List<WorkList> getList() {
		return this.list;
	}

}
