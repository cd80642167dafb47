/*
 * Plain holder for a content string plus an error code and message.
 */
package com.dalroro.fun.bean;

public class RecoBean {

	public String content;
	public long errcode;
	public String errmsg;

}
