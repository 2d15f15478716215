/*
 * Mutable record of eleven fields: integer and long ids, a date string, class name and serial,
 * score category id and name, and a score and percentage kept as strings. Every accessor reads or
 * writes one field directly with no checks, so values stay exactly as set.
 */
package com.zalritix.bean;

public class CategoryBean {

	private int id;

	private String class_sn;

	private String date;

	private int schedule_id;

	/**
	 * class_id is a long while schedule_id and school_id are ints; changing the type of one of
	 * them changes the range its setter accepts.
	 */
	private long class_id;

	private int school_id;

	private String class_name;

	private int score_category_id;

	private String score_category_name;

	/**
	 * score and percentage are strings, so any arithmetic on them needs parsing by the caller;
	 * both are null until set.
	 */
	private String score;

	private String percentage;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public void setClass_sn(String class_sn) {
		this.class_sn = class_sn;
	}

	public String getClass_sn() {
		return this.class_sn;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return this.date;
	}

	public void setSchedule_id(int schedule_id) {
		this.schedule_id = schedule_id;
	}

	public int getSchedule_id() {
		return this.schedule_id;
	}

	public void setClass_id(long class_id) {
		this.class_id = class_id;
	}

	public long getClass_id() {
		return this.class_id;
	}

	public void setSchool_id(int school_id) {
		this.school_id = school_id;
	}

	public int getSchool_id() {
		return this.school_id;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}

	public String getClass_name() {
		return this.class_name;
	}

	public void setScore_category_id(int score_category_id) {
		this.score_category_id = score_category_id;
	}

	public int getScore_category_id() {
		return this.score_category_id;
	}

	public void setScore_category_name(String score_category_name) {
		this.score_category_name = score_category_name;
	}

	public String getScore_category_name() {
		return this.score_category_name;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getScore() {
		return this.score;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	public String getPercentage() {
		return this.percentage;
	}

}
