/*
 * Mutable record of nine fields for one homework entry: ids, a name, a long finish time, three int
 * counts and two strings for correct rate and submission. Each accessor reads or writes its field
 * directly.
 */
package com.zalritix.bean;

public class DetailBean {

	private int id;

	/**
	 * teacher_id is a String even though id is an int.
	 */
	private String teacher_id;

	private String homework_name;

	private long finish_time;

	private int student_num;

	/**
	 * correct_rate and submission are strings, so any rate arithmetic on them needs parsing first;
	 * both are null until set.
	 */
	private String correct_rate;

	/**
	 * counts and studenthomework_count are separate ints with no link enforced between them.
	 */
	private int counts;

	private int studenthomework_count;

	private String submission;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public void setTeacher_id(String teacher_id) {
		this.teacher_id = teacher_id;
	}

	public String getTeacher_id() {
		return this.teacher_id;
	}

	public void setHomework_name(String homework_name) {
		this.homework_name = homework_name;
	}

	public String getHomework_name() {
		return this.homework_name;
	}

	public void setFinish_time(long finish_time) {
		this.finish_time = finish_time;
	}

	public long getFinish_time() {
		return this.finish_time;
	}

	public void setStudent_num(int student_num) {
		this.student_num = student_num;
	}

	public int getStudent_num() {
		return this.student_num;
	}

	public void setCorrect_rate(String correct_rate) {
		this.correct_rate = correct_rate;
	}

	public String getCorrect_rate() {
		return this.correct_rate;
	}

	public void setCounts(int counts) {
		this.counts = counts;
	}

	public int getCounts() {
		return this.counts;
	}

	public void setStudenthomework_count(int studenthomework_count) {
		this.studenthomework_count = studenthomework_count;
	}

	public int getStudenthomework_count() {
		return this.studenthomework_count;
	}

	public void setSubmission(String submission) {
		this.submission = submission;
	}

	public String getSubmission() {
		return this.submission;
	}

}
