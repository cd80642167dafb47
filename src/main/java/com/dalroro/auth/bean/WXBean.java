/*
 * Public String fields, so JSONOpUtils.jsonToBean can fill them by key name.
 */
package com.dalroro.auth.bean;

/**
 * WeChat's access token answer for a sign-in code.
 */
public class WXBean {
	public String access_token;
	public String openid;
}
