/*
 * Holds one course row: a string id, an int subject id, a course name, a start time as a string,
 * an end time as an int and a list of string entries under examnum.
 */
package com.zalritix.bean;

import java.util.List;

public class CourseListBean {
	private String id;
	private int subject_id;
	private String course_name;
	/**
	 * start_time is a String but end_time is an int, so the two cannot be compared without
	 * converting one of them.
	 */
	private String start_time;
	private int end_time;
	private List<String> examnum;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getSubject_id() {
		return subject_id;
	}
	public void setSubject_id(int subject_id) {
		this.subject_id = subject_id;
	}
	public String getCourse_name() {
		return course_name;
	}
	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public int getEnd_time() {
		return end_time;
	}
	public void setEnd_time(int end_time) {
		this.end_time = end_time;
	}
	public List<String> getExamnum() {
		return examnum;
	}
	public void setExamnum(List<String> examnum) {
		this.examnum = examnum;
	}

}
