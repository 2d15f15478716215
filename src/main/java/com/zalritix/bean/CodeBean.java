package com.zalritix.bean;

/**
 * Payload of the verification-code reply. The code itself goes out by SMS, so nothing is read
 * from here.
 */
public class CodeBean {
}
