/*
 * Combines one DetailBean, one HomeWorkDataBean and a list of UnSubmitted_List rows into a single
 * object.
 */
package com.zalritix.bean;

import java.util.List;

public class HomeWorkDetailBean {
	private DetailBean detail;
	private HomeWorkDataBean data;
	/**
	 * Every part is null until set, so a reader must check each one separately.
	 */
	private List<UnSubmitted_List> unsubmitted;

	public void setDetail(DetailBean detail) {
		this.detail = detail;
	}

	public DetailBean getDetail() {
		return this.detail;
	}

	public void setData(HomeWorkDataBean data) {
		this.data = data;
	}

	public HomeWorkDataBean getData() {
		return this.data;
	}

	public void setUnsubmitted(List<UnSubmitted_List> unsubmitted) {
		this.unsubmitted = unsubmitted;
	}

	public List<UnSubmitted_List> getUnsubmitted() {
		return this.unsubmitted;
	}

}
