/*
 * Serializable holder of one play-bar entry: id, name, logo, intro, target url and button label.
 */
package com.dalroro.fun.bean;

import java.io.Serializable;

public class PlayBarBean implements Serializable {
	private static final long serialVersionUID = -6919449601200314944L;

	public long id;
	public String name;
	public String logo;
	public String intro;
	public String url;// url
	public String button;// 按钮名称
}
