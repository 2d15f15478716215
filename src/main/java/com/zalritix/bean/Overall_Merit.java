/*
 * An overall evaluation: a score, a list of categories and a comment count, all read-only here.
 */
package com.zalritix.bean;

import java.util.List;

public class Overall_Merit {
	private ScoreBean score;
	private List<CategoryBean> category;
	private int comment_num;

	public ScoreBean getScore() {
		return score;
	}

	public List<CategoryBean> getCategory() {
		return category;
	}

	public int getComment_num() {
		return comment_num;
	}
}
