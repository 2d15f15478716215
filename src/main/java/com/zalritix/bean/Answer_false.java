package com.zalritix.bean;

import java.io.Serializable;

public class Answer_false implements Serializable {
	private String id;
	private String student_name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStudent_name() {
		return student_name;
	}

	public void setStudent_name(String student_name) {
		this.student_name = student_name;
	}
}
