/*
 * Carries the same eight fields as GroupworkList plus an int type, each read or written directly
 * through its accessor.
 */
package com.zalritix.bean;

public class Homework_List_Bean {

	private int id;

	private String homework_name;

	/**
	 * finish_time is a long defaulting to 0, while month is a separate string that nothing here
	 * derives from it.
	 */
	private long finish_time;

	private int student_num;

	private int counts;

	private int studenthomework_count;

	private String month;

	private int is_correction;

	/**
	 * type starts at 2 rather than 0, so an object whose setType is never called reports 2; any
	 * later setType call replaces it with no range check.
	 */
	private int type = 2;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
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

	public void setMonth(String month) {
		this.month = month;
	}

	public String getMonth() {
		return this.month;
	}

	public void setIs_correction(int is_correction) {
		this.is_correction = is_correction;
	}

	public int getIs_correction() {
		return this.is_correction;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
