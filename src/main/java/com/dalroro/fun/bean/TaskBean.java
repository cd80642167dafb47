/*
 * Serializable public-field holder for one electronic coupon or activity, the element type
 * IndexDataBean.setRecommendTasks parses from JSON, with image URLs, string start and end times
 * and integral counts.
 */
package com.dalroro.fun.bean;

import java.io.Serializable;

/**
 * 电子优惠券或活动
 */
public class TaskBean implements Serializable {
	private static final long serialVersionUID = 4584949539043666948L;

    public long id;
    public String name ;
    public long createrId;
    public String image;
    public String advertImage;                            //广告图片
    public String url;                            //地址
    public int surplusIntegral; 								//剩余转发积分设置
    public String startTime ;
    public String endTime ;
    public int forwardIntegral; 								//转发获得积分
    public String note ;
    public int status ;
    public int type;
    public String additionalIntegrals ;

}
