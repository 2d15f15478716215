/*
 * Serializable record of one correction entry: an int id, a homework image string, two int flags,
 * a student name, an int count and two string ids. Accessors read or write each field directly.
 */
package com.zalritix.bean;

import java.io.Serializable;

public class CorrectionBean implements Serializable {

	private int id;

	private String homework_image;

	/**
	 * is_correct and status are plain ints defaulting to 0; nothing here limits which values they
	 * may take.
	 */
	private int is_correct;

	private int status;

	private String student_name;

	private int count;

	/**
	 * p_id and n_id are strings, null until set.
	 */
	private String p_id;

	private String n_id;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public void setHomework_image(String homework_image) {
		this.homework_image = homework_image;
	}

	public String getHomework_image() {
		return this.homework_image;
	}

	public void setIs_correct(int is_correct) {
		this.is_correct = is_correct;
	}

	public int getIs_correct() {
		return this.is_correct;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return this.status;
	}

	public void setStudent_name(String student_name) {
		this.student_name = student_name;
	}

	public String getStudent_name() {
		return this.student_name;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return this.count;
	}

	public void setP_id(String p_id) {
		this.p_id = p_id;
	}

	public String getP_id() {
		return this.p_id;
	}

	public void setN_id(String n_id) {
		this.n_id = n_id;
	}

	public String getN_id() {
		return this.n_id;
	}

}
