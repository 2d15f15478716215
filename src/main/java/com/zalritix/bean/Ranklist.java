package com.zalritix.bean;

public class Ranklist {
	private String name;
	private String avatar;
	private int answeredQuantity;
	private String correctPercent;
	private int score;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getAnsweredQuantity() {
		return answeredQuantity;
	}

	public void setAnsweredQuantity(int answeredQuantity) {
		this.answeredQuantity = answeredQuantity;
	}

	public String getCorrectPercent() {
		return correctPercent;
	}

	public void setCorrectPercent(String correctPercent) {
		this.correctPercent = correctPercent;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
