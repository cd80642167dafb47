/*
 * Serializable merchant category with an id, name and logo address, and no behaviour.
 */
package com.dalroro.fun.bean;

import java.io.Serializable;

/**
 * 商家类型实体
 */
public class BusinessTypeBean implements Serializable {

	private static final long serialVersionUID = -863047478906484532L;
	public long id; // 类型id
	public String name; // 名称
	public String logo; // LOGO图标地址
}
