/*
 * Serializable entry in a city or job list with hierarchy and checked state. toString prints every
 * field except apiUrl.
 */
package com.dalroro.fun.bean;

import java.io.Serializable;

public class CityOrJobBean implements Serializable {
	private static final long serialVersionUID = -59821365695910537L;
	public String id, name, level, pinyin, apiUrl, first;
	public boolean hasChild, isChecked;

	@Override
	public String toString() {
		return "CityOrJobBean [id=" + id + ", name=" + name + ", level=" + level + ", pinyin=" + pinyin + ", first=" + first + ", hasChild=" + hasChild + ", isChecked=" + isChecked + "]";
	}
	
	
}
