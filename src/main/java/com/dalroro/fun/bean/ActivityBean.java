/*
 * Serializable data holder for an activity's listing text, schedule, application counts and status
 * flags, with public fields and no behaviour.
 */
package com.dalroro.fun.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ActivityBean implements Serializable {
	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize.
	 */
	public static final long serialVersionUID = -2132914506662732948L;
	public String id;
	public String name;
	public String logo;

	public String detailUrl;
	public String note;
	public String host;
	public String address;
	public String tags;
	public String summary;
	public String shareContent;
	public String time;
	public String startTime;
	public String endTime;
	public String applyTime;
	public String applyStartTime;
	public String applyEndTime;
	public String type;
	public String cost;
	public int commentCount;
	public String detailsUrl;
	public String favoriteCount;
	public int applyCount;
	public int applyLimit;
	public int applyStatus;
	/**
	 * topList and extra are raw-typed, so the types of their elements and entries are not checked
	 * when they are filled.
	 */
	public List topList;
	public boolean hot, top;
	public Map extra;
	public int applied;
	public int appliedNum; // 已报名人数
	public int favorited;
}
