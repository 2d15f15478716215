/*
 * Wraps a single list of CommentList rows, null until its setter runs.
 */
package com.zalritix.bean;

import java.util.List;

public class Evaluate_Comment {

	private List<CommentList> list;

	public void setList(List<CommentList> list) {
		this.list = list;
	}

	public List<CommentList> getList() {
		return this.list;
	}

}
