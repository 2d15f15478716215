/*
 * Groups three lists of ClassListBean, GroipBean and CourseListBean rows into one object; each is
 * null until set and is stored by reference, not copied.
 */
package com.zalritix.bean;

import java.util.List;

public class DataBean {
	private List<ClassListBean> list;
	private List<GroipBean> groupList;
	private List<CourseListBean> courseList;

	public List<ClassListBean> getList() {
		return list;
	}

	public void setList(List<ClassListBean> list) {
		this.list = list;
	}

	public List<GroipBean> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<GroipBean> groupList) {
		this.groupList = groupList;
	}

	public void setCourseList(List<CourseListBean> courseList) {
		this.courseList = courseList;
	}

	public List<CourseListBean> getCourseList() {
		return this.courseList;
	}

}
