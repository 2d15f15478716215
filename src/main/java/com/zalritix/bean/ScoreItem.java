/*
 * One scoring option with an id, a name, an icon URL and an integer score.
 */
package com.zalritix.bean;

public class ScoreItem {
	private int id;
	private String name;
	private String icon_url;
	private int score;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public int getScore() {
		return score;
	}
}
