package com.zalritix.bean;

import java.io.Serializable;

/**
 * The setters accept any text, including null or empty. No serialVersionUID is declared, so Java
 * derives one from the class shape. Adding, removing or retyping a field makes earlier serialized
 * copies unreadable.
 */
public class Proportion implements Serializable {
	/**
	 * The shares are stored as String, not number, so callers parse them before doing any
	 * arithmetic or comparison.
	 */
	private String answer_true;
	private String answer_false;
	private String answer_halfpair;
	private String unanswered;
	private String pending_review;
	private String already_read;
	/**
	 * @param answer_true the answer_true to set
	 */
	public void setAnswer_true(String answer_true) {
		this.answer_true = answer_true;
	}
	/**
	 * @return the answer_true
	 */
	public String getAnswer_true() {
		return answer_true;
	}
	/**
	 * @param answer_false the answer_false to set
	 */
	public void setAnswer_false(String answer_false) {
		this.answer_false = answer_false;
	}
	/**
	 * @return the answer_false
	 */
	public String getAnswer_false() {
		return answer_false;
	}
	/**
	 * @param answer_halfpair the answer_halfpair to set
	 */
	public void setAnswer_halfpair(String answer_halfpair) {
		this.answer_halfpair = answer_halfpair;
	}
	/**
	 * @return the answer_halfpair
	 */
	public String getAnswer_halfpair() {
		return answer_halfpair;
	}
	/**
	 * @param unanswered the unanswered to set
	 */
	public void setUnanswered(String unanswered) {
		this.unanswered = unanswered;
	}
	/**
	 * @return the unanswered
	 */
	public String getUnanswered() {
		return unanswered;
	}
	/**
	 * @param pending_review the pending_review to set
	 */
	public void setPending_review(String pending_review) {
		this.pending_review = pending_review;
	}
	/**
	 * @return the pending_review
	 */
	public String getPending_review() {
		return pending_review;
	}
	/**
	 * @param already_read the already_read to set
	 */
	public void setAlready_read(String already_read) {
		this.already_read = already_read;
	}
	/**
	 * @return the already_read
	 */
	public String getAlready_read() {
		return already_read;
	}
	
}
