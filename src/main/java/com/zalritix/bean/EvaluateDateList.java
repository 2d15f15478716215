/*
 * Pairs a Boolean flag with a list of EvaluateItemList rows.
 */
package com.zalritix.bean;

import java.util.List;

public class EvaluateDateList {
	private Boolean anyStudents;
	private List<EvaluateItemList> list;

	/**
	 * Takes a Boolean object, so the flag can be null as well as true or false.
	 */
	public void setAnyStudents(Boolean list) {
		this.anyStudents = list;
	}

	public Boolean getAnyStudents() {
		return this.anyStudents;
	}

	public void setList(List<EvaluateItemList> list) {
		this.list = list;
	}

	public List<EvaluateItemList> getList() {
		return this.list;
	}
}
