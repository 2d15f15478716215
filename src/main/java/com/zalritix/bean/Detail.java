/*
 * A question's topic, answer and solution text, Serializable so it can be put in a Bundle.
 */
package com.zalritix.bean;

import java.io.Serializable;

public class Detail implements Serializable {
	private String topic;
	private String answer;
	private String solution;

	public String getTopic() {
		return topic;
	}

	public String getAnswer() {
		return answer;
	}

	public String getSolution() {
		return solution;
	}
}
