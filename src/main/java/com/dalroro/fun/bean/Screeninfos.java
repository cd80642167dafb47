package com.dalroro.fun.bean;

/**
 * Plain holder. Counts and distance are kept as strings, not numbers.
 */
public class Screeninfos {
	
	public double latitude;
	public double longitude;
	public String saddress;// 搜索的地址
	public String sname;//企业名称
	public String snumber; //折扣编号
	public String todaynumber;// 今日领取
	public String range;// 距离

}
