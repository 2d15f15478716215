/*
 * Wraps a single list of ScoreList rows, null until its setter runs.
 */
package com.zalritix.bean;

import java.util.List;

public class Evaluate_Score {

	private List<ScoreList> list;

	public void setList(List<ScoreList> list) {
		this.list = list;
	}

	public List<ScoreList> getList() {
		return this.list;
	}

}
