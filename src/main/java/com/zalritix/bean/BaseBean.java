package com.zalritix.bean;

import java.io.Serializable;

/**
 * Envelope of every server reply: code "1" for success, "0" for failure, message to show, and the
 * payload in data.
 */
public class BaseBean<T> implements Serializable {
	private String code;
	private String message;
	private T data;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public T getData() {
		return data;
	}
}
