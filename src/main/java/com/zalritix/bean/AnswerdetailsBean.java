/*
 * Serializable pair of a Detail and a Student, both null until their setters run; serializing it
 * fails if a non-null field's type is not itself serializable.
 */
package com.zalritix.bean;

import java.io.Serializable;

public class AnswerdetailsBean implements Serializable {
	private Detail detail;

	private Student student;

	public void setDetail(Detail detail) {
		this.detail = detail;
	}

	public Detail getDetail() {
		return detail;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	public Student getStudent() {
		return student;
	}
}
