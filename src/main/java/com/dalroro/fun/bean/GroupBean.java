/*
 * Serializable team summary with ranking, member count and points total. Its member list is set
 * directly or parsed from a JSON array into UserBean elements.
 */
package com.dalroro.fun.bean;

import com.dalroro.android.common.utils.JsonUtils;
import com.dalroro.android.common.utils.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 团队
 * 
 */
public class GroupBean implements Serializable {
	private static final long serialVersionUID = -7660181891081992111L;

	public List userResult;
	public int ranking, userCount, integralSum;

	public void setuserResult(ArrayList al) {
		this.userResult = al;
	}

	/**
	 * A parse failure is logged and stores null, replacing any earlier member list.
	 */
	public void setuserResult(JSONArray j) {
		ArrayList al = null;
		try {
			al = JsonUtils.toList(j, UserBean.class);

		} catch (Exception e) {
			Logger.error("IndexDataBean", "setuserResult", e);
		}
		this.userResult = al;
	}

}
