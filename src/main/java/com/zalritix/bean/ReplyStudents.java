/*
 * The name of one student in a reply list.
 */
package com.zalritix.bean;

public class ReplyStudents {
	private String name;

	public String getName() {
		return name;
	}
}
