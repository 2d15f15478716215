package com.zalritix.bean;

import java.util.List;

/**
 * Both percentages are kept as text, so no rounding or range check happens here.
 */
public class Questions {
	private int id;
	private String type;
	private String replyPercent;
	private String correctPercent;
	private String screenShot;
	/**
	 * replyStudents and rightStudents hold the same element type and stay null until set. Their
	 * getters return the stored list itself, not a copy.
	 */
	private List<ReplyStudents> replyStudents;
	private List<ReplyStudents> rightStudents;
	public void setReplyStudents(List<ReplyStudents> replyStudents){
		this.replyStudents=replyStudents;
	}
	public List<ReplyStudents> getReplyStudents(){
		return replyStudents;
	}
	public void setRightStudents(List<ReplyStudents> rightStudents){
		this.rightStudents= rightStudents;
	}
	public List<ReplyStudents> getRightStudents(){
		return this.rightStudents;
	}
	public String getReplyPercent() {
		return replyPercent;
	}
	public void setReplyPercent(String replyPercent) {
		this.replyPercent = replyPercent;
	}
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
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param correctPercent the correctPercent to set
	 */
	public void setCorrectPercent(String correctPercent) {
		this.correctPercent = correctPercent;
	}
	/**
	 * @return the correctPercent
	 */
	public String getCorrectPercent() {
		return correctPercent;
	}
	/**
	 * @param screenShot the screenShot to set
	 */
	public void setScreenShot(String screenShot) {
		this.screenShot = screenShot;
	}
	/**
	 * @return the screenShot
	 */
	public String getScreenShot() {
		return screenShot;
	}
}
