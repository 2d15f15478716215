/*
 * Bundles a submission rate string, an int work count, a workcorrect string and a list of
 * GroupworkList rows.
 */
package com.zalritix.bean;

import java.util.List;

public class GroupworkBean {
	/**
	 * Both rate values are kept as strings, so arithmetic on them needs parsing by the caller.
	 */
	private String submissionrate;
	private int studentworkcount;
	private String workcorrect;
	private List<GroupworkList> list;

	public void setSubmissionrate(String submissionrate) {
		this.submissionrate = submissionrate;
	}

	public String getSubmissionrate() {
		return this.submissionrate;
	}

	public void setStudentworkcount(int studentworkcount) {
		this.studentworkcount = studentworkcount;
	}

	public int getStudentworkcount() {
		return this.studentworkcount;
	}

	public void setWorkcorrect(String workcorrect) {
		this.workcorrect = workcorrect;
	}

	public String getWorkcorrect() {
		return this.workcorrect;
	}

	public void setList(List<GroupworkList> list) {
		this.list = list;
	}

	public List<GroupworkList> getList() {
		return this.list;
	}

}
