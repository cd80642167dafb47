/*
 * Plain getter and setter holder for one points record; it is Serializable so it can be put into
 * an Intent or Bundle.
 */
package com.dalroro.fun.bean;

import java.io.Serializable;

/**
 * 积分记录实体
 */
public class IntegralRecordsBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized records readable across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 4127754935468031722L;

	private long id;
	/** 记录名称 */
	private String name;
	/** 积分, 负数为消费 */
	private int integral;
	private String time;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
