/*
 * A student's id and name, Serializable so it can be stored in a Bundle.
 */
package com.zalritix.bean;

import java.io.Serializable;

public class Answer_false implements Serializable {
	private String id;
	private String student_name;

	public String getId() {
		return id;
	}

	public String getStudent_name() {
		return student_name;
	}
}
