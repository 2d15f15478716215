/*
 * Mutable holder for one analysis result: two student lists, two image strings, an answer string,
 * two percentages, an option list and a type string, each reachable only through its getter and
 * setter. It adds no logic beyond what BaseBean supplies, and every setter stores exactly what it
 * is given.
 */
package com.zalritix.bean;

import java.util.List;

public class AnalysisBean extends BaseBean {
	private List<ReplyStudents> replyStudents; // 已回答情况
	/**
	 * Shares the ReplyStudents element type with replyStudents, so one row type serves both the
	 * answered and the unanswered lists.
	 */
	private List<ReplyStudents> unReplyStudents; // 未回答情况

	private String pic; // 图片
	private String screenShot; // 截图

	private String correctAnswer; // 正确答案
	/**
	 * Both percentages are plain doubles that read 0.0 until set; nothing here checks their range
	 * or that they agree with the list sizes.
	 */
	private double replyPercent; // 回答百分比
	private double correctPercent;
	private List<Options> options;
	private String type; // 类型

	public List<ReplyStudents> getReplyStudents() {
		return replyStudents;
	}

	/**
	 * Stores the caller's list itself rather than a copy, so later changes to that list show
	 * through getReplyStudents.
	 */
	public void setReplyStudents(List<ReplyStudents> replyStudents) {
		this.replyStudents = replyStudents;
	}

	public List<ReplyStudents> getUnReplyStudents() {
		return unReplyStudents;
	}

	public void setUnReplyStudents(List<ReplyStudents> unReplyStudents) {
		this.unReplyStudents = unReplyStudents;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setScreenShot(String screenShot) {
		this.screenShot = screenShot;
	}

	public String getScreenShot() {
		return screenShot;
	}

	public void setCorrectAnswer(String correctAnswer) {
		this.correctAnswer = correctAnswer;
	}

	public String getCorrectAnswer() {
		return correctAnswer;
	}

	public void setReplyPercent(double replyPercent) {
		this.replyPercent = replyPercent;
	}

	public double getReplyPercent() {
		return replyPercent;
	}

	public void setCorrectPercent(double correctPercent) {
		this.correctPercent = correctPercent;
	}

	public double getCorrectPercent() {
		return correctPercent;
	}

	public void setOptions(List<Options> options) {
		this.options = options;
	}

	public List<Options> getOptions() {
		return options;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
