package com.zalritix.bean;

import java.util.List;

public class Overall_Merit {
	private ScoreBean score;
	private List<CategoryBean> category;
	private int comment_num;

	public ScoreBean getScore() {
		return score;
	}

	public void setScore(ScoreBean score) {
		this.score = score;
	}

	public List<CategoryBean> getCategory() {
		return category;
	}

	public void setCategory(List<CategoryBean> category) {
		this.category = category;
	}

	public int getComment_num() {
		return comment_num;
	}

	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}
}
