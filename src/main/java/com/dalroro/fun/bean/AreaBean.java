/*
 * Plain area record with public string fields and no behaviour.
 */
package com.dalroro.fun.bean;

public class AreaBean {
	public String id,name, level, pinyin, apiUrl;
	
}
