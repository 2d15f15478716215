/*
 * Holds five int fields (id, exam type, two counts and a correct value), each defaulting to 0 and
 * passed straight through its accessor.
 */
package com.zalritix.bean;

public class Explanation {

	private int id;

	private int exam_type;

	private int correct_count;

	private int unreviewed_count;
	
	/**
	 * correct is a separate int from correct_count; nothing here derives one from the other.
	 */
	private int correct;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public void setExam_type(int exam_type) {
		this.exam_type = exam_type;
	}

	public int getExam_type() {
		return this.exam_type;
	}

	public void setCorrect_count(int correct_count) {
		this.correct_count = correct_count;
	}

	public int getCorrect_count() {
		return this.correct_count;
	}

	public void setUnreviewed_count(int unreviewed_count) {
		this.unreviewed_count = unreviewed_count;
	}

	public int getUnreviewed_count() {
		return this.unreviewed_count;
	}
	
	public void setCorrect(int correct) {
		this.correct = correct;
	}

	public int getCorrect() {
		return this.correct;
	}

}
