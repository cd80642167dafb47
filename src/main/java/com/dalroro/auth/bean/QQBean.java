/*
 * Public String fields, which JSONOpUtils.jsonToBean can fill from JSON keys of the same names.
 */
package com.dalroro.auth.bean;

/**
 * QQ's sign-in answer.
 */
public class QQBean {
	public String openid;
	public String access_token;
}
