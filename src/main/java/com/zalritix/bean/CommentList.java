/*
 * A name paired with its list of CommentItem entries.
 */
package com.zalritix.bean;

import java.util.List;

public class CommentList {
	private String name;
	private List<CommentItem> item;

	public String getName() {
		return name;
	}

	public List<CommentItem> getItem() {
		return item;
	}
}
