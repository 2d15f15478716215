package com.zalritix.bean;

/**
 * Unset counts read as 0 because int fields default to zero, so a count the caller never set looks
 * the same as a real zero. Every field here is a primitive int and none can be null.
 */
public class Objective {
	private int id;
	private int exam_type;
	private int correct_count;
	private int unreviewed_count;
	private int correct;
	
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param exam_type the exam_type to set
	 */
	public void setExam_type(int exam_type) {
		this.exam_type = exam_type;
	}
	/**
	 * @return the exam_type
	 */
	public int getExam_type() {
		return exam_type;
	}
	/**
	 * @param correct_count the correct_count to set
	 */
	public void setCorrect_count(int correct_count) {
		this.correct_count = correct_count;
	}
	/**
	 * @return the correct_count
	 */
	public int getCorrect_count() {
		return correct_count;
	}
	/**
	 * @param unreviewed_count the unreviewed_count to set
	 */
	public void setUnreviewed_count(int unreviewed_count) {
		this.unreviewed_count = unreviewed_count;
	}
	/**
	 * @return the unreviewed_count
	 */
	public int getUnreviewed_count() {
		return unreviewed_count;
	}
	/**
	 * @param correct the correct to set
	 */
	public void setCorrect(int correct) {
		this.correct = correct;
	}
	/**
	 * @return the correct
	 */
	public int getCorrect() {
		return correct;
	}
	
	
}
