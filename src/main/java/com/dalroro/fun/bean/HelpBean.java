/*
 * Serializable help entry holding an id, name, note and url, with no behaviour.
 */
package com.dalroro.fun.bean;

import java.io.Serializable;

/**
 * 帮助实体
 */
public class HelpBean implements Serializable {

	private static final long serialVersionUID = -8102102432541671315L;
	public long id;
	public String name;
	public String note;
	public String url;
}
