/*
 * The name of one student listed under an answer option.
 */
package com.zalritix.bean;

public class Options_students {
	private String name;

	public String getName() {
		return name;
	}
}
