/*
 * Homework payload holding two lists of Objective: objective and explanation questions.
 */
package com.zalritix.bean;

import java.util.List;

public class HomeWorkDataBean {
	private List<Objective> objective;
	private List<Objective> explanation;

	public List<Objective> getObjective() {
		return objective;
	}

	public List<Objective> getExplanation() {
		return explanation;
	}
}
