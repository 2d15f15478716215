/*
 * A name paired with its list of ScoreItem entries.
 */
package com.zalritix.bean;

import java.util.List;

public class ScoreList {
	private String name;
	private List<ScoreItem> item;

	public String getName() {
		return name;
	}

	public List<ScoreItem> getItem() {
		return item;
	}
}
