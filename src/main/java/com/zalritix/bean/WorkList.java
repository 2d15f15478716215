package com.zalritix.bean;

import java.util.List;

/**
 * Both lists are null until set, and their getters return the stored reference. The fields are
 * declared between the accessors, which has no effect on behavior.
 */
public class WorkList {
	private String month;

	/**
	 * @return the list
	 */
	public List<Homework_List_Bean> getList() {
		return list;
	}

	/**
	 * @param list the list to set
	 */
	public void setList(List<Homework_List_Bean> list) {
		this.list = list;
	}
	private List<Homework_List_Bean> list;
	
	/**
	 * @return the courseList
	 */
	public List<CommentItemList> getCourseList() {
		return courseList;
	}

	/**
	 * @param courseList the courseList to set
	 */
	public void setCourseList(List<CommentItemList> courseList) {
		this.courseList = courseList;
	}

	private List<CommentItemList> courseList;

	public void setMonth(String month) {
		this.month = month;
	}

	public String getMonth() {
		return month;
	}

}
