/*
 * Groups a list of EvaluateItemList rows under one initial string; both fields are null until set.
 */
package com.zalritix.bean;

import java.util.List;

public class EvaluateList {

	private String initial;

	private List<EvaluateItemList> item;

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public String getInitial() {
		return this.initial;
	}

	public void setItem(List<EvaluateItemList> item) {
		this.item = item;
	}

	public List<EvaluateItemList> getItem() {
		return this.item;
	}

}
