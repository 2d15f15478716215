/*
 * A teacher's login data: access token, id, mobile number, name, sex as an int, subject name and
 * face image URL. The class has getters only, so nothing here changes these values.
 */
package com.zalritix.bean;

public class Loginbean {
	private String access_token;
	private String teacher_id;
	private String mobile;
	private String teacher_name;
	private int sex;
	private String subject_name;
	private String face_url;

	public String getAccess_token() {
		return access_token;
	}

	public String getTeacher_id() {
		return teacher_id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getTeacher_name() {
		return teacher_name;
	}

	public int getSex() {
		return sex;
	}

	public String getSubject_name() {
		return subject_name;
	}

	public String getFace_url() {
		return face_url;
	}
}
