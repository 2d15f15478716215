/*
 * Describes one group: string group id, grade and group names, int school id and student count,
 * plus a list of Homework_List rows; it extends BaseBean and adds only accessors.
 */
package com.zalritix.bean;

import java.util.List;

public class GroipBean extends BaseBean {
	/**
	 * exam_group_id is a String, matching the type of Homework_List's exam_group_id.
	 */
	private String exam_group_id;
	private String grade_name;
	private String group_name;
	private int school_id;
	private int studentcount;

	/**
	 * The homework list is stored by reference and is null until setHomework runs.
	 */
	private List<Homework_List> homework;

	public List<Homework_List> getHomework() {
		return homework;
	}

	public void setHomework(List<Homework_List> homework) {
		this.homework = homework;
	}

	public void setExam_group_id(String exam_group_id) {
		this.exam_group_id = exam_group_id;
	}

	public String getExam_group_id() {
		return this.exam_group_id;
	}

	public void setGrade_name(String grade_name) {
		this.grade_name = grade_name;
	}

	public String getGrade_name() {
		return this.grade_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getGroup_name() {
		return this.group_name;
	}

	public void setSchool_id(int school_id) {
		this.school_id = school_id;
	}

	public int getSchool_id() {
		return this.school_id;
	}

	public void setStudentcount(int studentcount) {
		this.studentcount = studentcount;
	}

	public int getStudentcount() {
		return this.studentcount;
	}

}
