package com.zalritix.bean;

import java.util.List;

/**
 * Until setStudents is called, students is null. The getter hands back the very list passed to the
 * setter, so changes made through either reference show up in both.
 */
public class Options {
	private String info;
	private List<Options_students>students;
	private String option;
	/**
	 * @param info the info to set
	 */
	public void setInfo(String info) {
		this.info = info;
	}
	/**
	 * @return the info
	 */
	public String getInfo() {
		return info;
	}
	/**
	 * @param students the students to set
	 */
	public void setStudents(List<Options_students> students) {
		this.students = students;
	}
	/**
	 * @return the students
	 */
	public List<Options_students> getStudents() {
		return students;
	}
	/**
	 * @param option the option to set
	 */
	public void setOption(String option) {
		this.option = option;
	}
	/**
	 * @return the option
	 */
	public String getOption() {
		return option;
	}
	
}
