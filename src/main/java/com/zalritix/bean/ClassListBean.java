/*
 * Holds a long id, a course name, a start time kept as a string and an int quantity, each read and
 * written directly through its accessor.
 */
package com.zalritix.bean;

public class ClassListBean {

	private long id;
	private String course_name;
	private String start_time;
	/**
	 * quantity defaults to 0 when never set.
	 */
	private int quantity;

	public void setId(long id) {
		this.id = id;
	}

	public long getId() {
		return this.id;
	}

	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}

	public String getCourse_name() {
		return this.course_name;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getStart_time() {
		return this.start_time;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getQuantity() {
		return this.quantity;
	}
}
