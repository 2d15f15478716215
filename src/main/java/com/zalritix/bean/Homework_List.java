/*
 * Holds one homework entry: a string group id, a name, an int counts and an int homework id, all
 * passed straight through accessors.
 */
package com.zalritix.bean;

public class Homework_List {
	private String exam_group_id;
	private String homework_name;
	private int counts;
	/**
	 * homework_id is an int while exam_group_id is a String.
	 */
	private int homework_id;
	public String getExam_group_id() {
		return exam_group_id;
	}
	public void setExam_group_id(String exam_group_id) {
		this.exam_group_id = exam_group_id;
	}
	public String getHomework_name() {
		return homework_name;
	}
	public void setHomework_name(String homework_name) {
		this.homework_name = homework_name;
	}
	public int getCounts() {
		return counts;
	}
	public void setCounts(int counts) {
		this.counts = counts;
	}
	public int getHomework_id() {
		return homework_id;
	}
	public void setHomework_id(int homework_id) {
		this.homework_id = homework_id;
	}
	

}
