package com.zalritix.bean;

/**
 * final_score is stored independently. Setting total_add_score or total_minus_score never
 * recomputes it, so all three must be set together to stay consistent.
 */
public class ScoreBean {
	private int  id;
	private String  class_sn;
	/**
	 * date is an unparsed String, so no format is enforced and no comparison is done by time.
	 */
	private String  date;
	private int  schedule_id;
	/**
	 * class_id is the only long id here. Copying it into an int keeps only the low 32 bits, so
	 * 2147483648 would come out as -2147483648.
	 */
	private long class_id;
	private int  school_id;
	private String  class_name;
	private int student_quantity;
	private int total_add_score;
	private int total_minus_score;
	private int  final_score;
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
	 * @param class_sn the class_sn to set
	 */
	public void setClass_sn(String class_sn) {
		this.class_sn = class_sn;
	}
	/**
	 * @return the class_sn
	 */
	public String getClass_sn() {
		return class_sn;
	}
	/**
	 * @param date the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}
	/**
	 * @param schedule_id the schedule_id to set
	 */
	public void setSchedule_id(int schedule_id) {
		this.schedule_id = schedule_id;
	}
	/**
	 * @return the schedule_id
	 */
	public int getSchedule_id() {
		return schedule_id;
	}
	/**
	 * @param class_id the class_id to set
	 */
	public void setClass_id(long class_id) {
		this.class_id = class_id;
	}
	/**
	 * @return the class_id
	 */
	public long getClass_id() {
		return class_id;
	}
	/**
	 * @param school_id the school_id to set
	 */
	public void setSchool_id(int school_id) {
		this.school_id = school_id;
	}
	/**
	 * @return the school_id
	 */
	public int getSchool_id() {
		return school_id;
	}
	/**
	 * @param class_name the class_name to set
	 */
	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}
	/**
	 * @return the class_name
	 */
	public String getClass_name() {
		return class_name;
	}
	/**
	 * @param student_quantity the student_quantity to set
	 */
	public void setStudent_quantity(int student_quantity) {
		this.student_quantity = student_quantity;
	}
	/**
	 * @return the student_quantity
	 */
	public int getStudent_quantity() {
		return student_quantity;
	}
	/**
	 * @param total_add_score the total_add_score to set
	 */
	public void setTotal_add_score(int total_add_score) {
		this.total_add_score = total_add_score;
	}
	/**
	 * @return the total_add_score
	 */
	public int getTotal_add_score() {
		return total_add_score;
	}
	/**
	 * @param total_minus_score the total_minus_score to set
	 */
	public void setTotal_minus_score(int total_minus_score) {
		this.total_minus_score = total_minus_score;
	}
	/**
	 * @return the total_minus_score
	 */
	public int getTotal_minus_score() {
		return total_minus_score;
	}
	/**
	 * @param final_score the final_score to set
	 */
	public void setFinal_score(int final_score) {
		this.final_score = final_score;
	}
	/**
	 * @return the final_score
	 */
	public int getFinal_score() {
		return final_score;
	}
	
}
