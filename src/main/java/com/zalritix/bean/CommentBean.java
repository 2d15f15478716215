/*
 * Mutable record of fifteen fields describing one scored entry: ids for schedule, student, school,
 * class, score item and score category, names for the item and teacher, a score type and a record
 * type, an int score, a long creation time and a date string. Accessors read or write each field
 * directly, with no checks and no derived values.
 */
package com.zalritix.bean;

public class CommentBean {

	private int id;

	private int schedule_id;

	private String class_sn;

	/**
	 * student_id and class_id are longs while the other ids are ints, so only those two carry the
	 * wider range.
	 */
	private long student_id;

	private int school_id;

	private long class_id;

	private int score_item_id;

	private String score_item_name;

	private String score_type;

	/**
	 * score is an int here, unlike the string score in CommentItemList, so values move between the
	 * two only through explicit conversion.
	 */
	private int score;

	/**
	 * create_time is a long number while date is a separate string; nothing here keeps the two
	 * consistent.
	 */
	private long create_time;

	private String date;

	private int score_category_id;

	private String teacher_name;

	private String record_type;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public void setSchedule_id(int schedule_id) {
		this.schedule_id = schedule_id;
	}

	public int getSchedule_id() {
		return this.schedule_id;
	}

	public void setClass_sn(String class_sn) {
		this.class_sn = class_sn;
	}

	public String getClass_sn() {
		return this.class_sn;
	}

	public void setStudent_id(long student_id) {
		this.student_id = student_id;
	}

	public long getStudent_id() {
		return this.student_id;
	}

	public void setSchool_id(int school_id) {
		this.school_id = school_id;
	}

	public int getSchool_id() {
		return this.school_id;
	}

	public void setClass_id(long class_id) {
		this.class_id = class_id;
	}

	public long getClass_id() {
		return this.class_id;
	}

	public void setScore_item_id(int score_item_id) {
		this.score_item_id = score_item_id;
	}

	public int getScore_item_id() {
		return this.score_item_id;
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

	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return this.score;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public long getCreate_time() {
		return this.create_time;
	}

	public void setScore_category_id(int score_category_id) {
		this.score_category_id = score_category_id;
	}

	public int getScore_category_id() {
		return this.score_category_id;
	}

	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}

	public String getTeacher_name() {
		return this.teacher_name;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return this.date;
	}

	public void setRecord_type(String record_type) {
		this.record_type = record_type;
	}

	public String getRecord_type() {
		return this.record_type;
	}
}
