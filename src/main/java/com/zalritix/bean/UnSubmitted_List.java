/*
 * The name of one student. The class holds only this read-only field.
 */
package com.zalritix.bean;

public class UnSubmitted_List {
	private String student_name;

	public String getStudent_name() {
		return student_name;
	}
}
