/*
 * Wraps one CommentItemList list, reachable both through its accessors and as a public field.
 */
package com.zalritix.bean;

import java.util.List;

public class Comment_list {

	public List<CommentItemList> list;

	public void setList(List<CommentItemList> list) {
		this.list = list;
	}

	public List<CommentItemList> getList() {
		return this.list;
	}

}
