/*
 * Mutable record of nine fields for one listed score entry, adding a student name and an icon URL
 * string to the score item, type, score, teacher and date data. Every accessor passes its field
 * straight through.
 */
package com.zalritix.bean;

public class CommentItemList {

	/**
	 * student_id is a String here, while CommentBean and EvaluateItemList hold it as a long.
	 */
	private String student_id;

	private String score_item_name;

	private String score_type;

	/**
	 * score is a string, null until set, so callers must parse it before any arithmetic.
	 */
	private String score;

	/**
	 * create_time is the only numeric field and defaults to 0.
	 */
	private long create_time;

	private String teacher_name;

	private String icon_url;

	private String date;

	private String student_name;

	public void setStudent_id(String student_id) {
		this.student_id = student_id;
	}

	public String getStudent_id() {
		return this.student_id;
	}

	public void setScore_item_name(String score_item_name) {
		this.score_item_name = score_item_name;
	}

	public String getScore_item_name() {
		return this.score_item_name;
	}

	public void setScore_type(String score_type) {
		this.score_type = score_type;
	}

	public String getScore_type() {
		return this.score_type;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getScore() {
		return this.score;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public long getCreate_time() {
		return this.create_time;
	}

	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}

	public String getTeacher_name() {
		return this.teacher_name;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getIcon_url() {
		return this.icon_url;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return this.date;
	}

	public void setStudent_name(String student_name) {
		this.student_name = student_name;
	}

	public String getStudent_name() {
		return this.student_name;
	}

}
