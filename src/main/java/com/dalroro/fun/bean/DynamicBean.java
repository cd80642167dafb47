/*
 * Plain record of a user's daily and total point figures and profile flags, with public fields and
 * no behaviour.
 */
package com.dalroro.fun.bean;

public class DynamicBean {

	/**
	 * 今日积分
	 */
	public int todayIntegrals;

	/**
	 * 今日任务点击
	 */
	public int todayTaskViews;

	/**
	 * 是否有徒弟
	 */
	public boolean hasApprentice;

	/**
	 * 是否完善资料
	 */
	public boolean hasPerfectInfo;

	/**
	 * 累计积分
	 */
	public int totalIntegrals;

	/**
	 * 邀请积分
	 */
	public int inviteIntegral;

	/**
	 * 完善资料积分
	 */
	public int perfectInfoIntegral;

}
