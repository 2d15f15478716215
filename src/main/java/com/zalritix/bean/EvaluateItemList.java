/*
 * Mutable record of seven fields for one student's evaluation: a long student id, the name, three
 * score strings, a face string and an initial string, each passed straight through its accessor.
 */
package com.zalritix.bean;

public class EvaluateItemList {

	private long student_id;

	private String student_name;

	/**
	 * The three score totals are strings, so final_score is not computed from the other two here;
	 * each is stored exactly as given.
	 */
	private String total_add_score;

	private String total_minus_score;

	private String final_score;

	private String face;

	private String initial;

	/**
	 * student_id is a long and reads 0 until set.
	 */
	public void setStudent_id(long student_id) {
		this.student_id = student_id;
	}

	public long getStudent_id() {
		return this.student_id;
	}

	public void setStudent_name(String student_name) {
		this.student_name = student_name;
	}

	public String getStudent_name() {
		return this.student_name;
	}

	public void setTotal_add_score(String total_add_score) {
		this.total_add_score = total_add_score;
	}

	public String getTotal_add_score() {
		return this.total_add_score;
	}

	public void setTotal_minus_score(String total_minus_score) {
		this.total_minus_score = total_minus_score;
	}

	public String getTotal_minus_score() {
		return this.total_minus_score;
	}

	public void setFinal_score(String final_score) {
		this.final_score = final_score;
	}

	public String getFinal_score() {
		return this.final_score;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getFace() {
		return this.face;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public String getInitial() {
		return this.initial;
	}

}
