/*
 * Plain data holder for a statistics response: a ranking list, per-question details, three totals
 * and a type label, all filled through setters and read through getters.
 */
package com.zalritix.bean;

import java.util.List;

public class StatisticsBean {
	private List<Ranklist> list;
	public List<Ranklist> getList() {
		return list;
	}
	public void setList(List<Ranklist> list) {
		this.list = list;
	}
	private float totalCorrect;
	private float totalWrong;
	private List<Questions> questions;
	private float totalAbandon;
	private String type;
	 
	/**
	 * The total setters take int but store into float fields, so each value is widened on the way
	 * in: setTotalCorrect(7) makes getTotalCorrect() return 7.0f.
	 */
	public void setTotalCorrect(int totalCorrect) {
		this.totalCorrect = totalCorrect;
	}
	public float getTotalCorrect() {
		return totalCorrect;
	}
	public void setTotalWrong(int totalWrong) {
		this.totalWrong = totalWrong;
	}
	public float getTotalWrong() {
		return totalWrong;
	}
	public void setQuestions(List<Questions> questions) {
		this.questions = questions;
	}
	public List<Questions> getQuestions() {
		return questions;
	}
	public void setTotalAbandon(int totalAbandon) {
		this.totalAbandon = totalAbandon;
	}
	public float getTotalAbandon() {
		return totalAbandon;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}
 
}
