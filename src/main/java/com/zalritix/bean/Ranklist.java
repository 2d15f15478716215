/*
 * One ranking row: name, avatar, answered count and score as integers, and the correct rate kept
 * as a string.
 */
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

	public String getAvatar() {
		return avatar;
	}

	public int getAnsweredQuantity() {
		return answeredQuantity;
	}

	public String getCorrectPercent() {
		return correctPercent;
	}

	public int getScore() {
		return score;
	}
}
