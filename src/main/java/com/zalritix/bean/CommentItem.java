/*
 * One comment choice: a numeric id and its text.
 */
package com.zalritix.bean;

public class CommentItem {
	private int id;
	private String content;

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}
}
