package com.zalritix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization also writes the list objects, their elements and proportion. Any of them that is
 * not serializable at runtime makes writing a Student throw NotSerializableException. There is no
 * explicit serialVersionUID, so any change to a field breaks reading older copies.
 */
public class Student  implements Serializable{
	/**
	 * All six lists, answer_true included, are declared with the element type Answer_false. Any
	 * list left unset stays null, not empty.
	 */
	private List<Answer_false>answer_true ;
	private List<Answer_false>answer_false ;
	private List<Answer_false>answer_halfpair ;
	private List<Answer_false>unanswered ;
	private List<Answer_false> pending_review ;
	private List<Answer_false>already_read ;
	/**
	 * Proportion implements Serializable, so this field does not block serializing a Student.
	 */
	private Proportion  proportion ;
	/**
	 * @param answer_true the answer_true to set
	 */
	public void setAnswer_true(List<Answer_false> answer_true) {
		this.answer_true = answer_true;
	}
	/**
	 * @return the answer_true
	 */
	public List<Answer_false> getAnswer_true() {
		return answer_true;
	}
	/**
	 * @param answer_false the answer_false to set
	 */
	public void setAnswer_false(List<Answer_false> answer_false) {
		this.answer_false = answer_false;
	}
	/**
	 * @return the answer_false
	 */
	public List<Answer_false> getAnswer_false() {
		return answer_false;
	}
	/**
	 * @param answer_halfpair the answer_halfpair to set
	 */
	public void setAnswer_halfpair(List<Answer_false> answer_halfpair) {
		this.answer_halfpair = answer_halfpair;
	}
	/**
	 * @return the answer_halfpair
	 */
	public List<Answer_false> getAnswer_halfpair() {
		return answer_halfpair;
	}
	/**
	 * @param unanswered the unanswered to set
	 */
	public void setUnanswered(List<Answer_false> unanswered) {
		this.unanswered = unanswered;
	}
	/**
	 * @return the unanswered
	 */
	public List<Answer_false> getUnanswered() {
		return unanswered;
	}
	/**
	 * @param pending_review the pending_review to set
	 */
	public void setPending_review(List<Answer_false> pending_review) {
		this.pending_review = pending_review;
	}
	/**
	 * @return the pending_review
	 */
	public List<Answer_false> getPending_review() {
		return pending_review;
	}
	/**
	 * @param already_read the already_read to set
	 */
	public void setAlready_read(List<Answer_false> already_read) {
		this.already_read = already_read;
	}
	/**
	 * @return the already_read
	 */
	public List<Answer_false> getAlready_read() {
		return already_read;
	}
	/**
	 * @param proportion the proportion to set
	 */
	public void setProportion(Proportion proportion) {
		this.proportion = proportion;
	}
	/**
	 * @return the proportion
	 */
	public Proportion getProportion() {
		return proportion;
	}
	
}
