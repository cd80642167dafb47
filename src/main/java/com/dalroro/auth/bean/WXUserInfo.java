/*
 * Public String fields named like the answer's keys, which JSONOpUtils.jsonToBean can fill.
 */
package com.dalroro.auth.bean;

/**
 * WeChat's user info answer for an access token.
 */
public class WXUserInfo {
	public String openid;
	public String nickname;
	public String headimgurl;
}
