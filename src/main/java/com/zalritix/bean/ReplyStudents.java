package com.zalritix.bean;

public class ReplyStudents {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
