package com.dalroro.fun.bean;

import java.io.Serializable;

public class ShopBean implements Serializable {
	/**
	 * Changing this id breaks reading ShopBean instances that were serialized before.
	 */
	private static final long serialVersionUID = 997575071412981545L;

	public String title;// 商品标题
	public String sellerName;// 商家信息
	public String logo;// 商品logo
	/**
	 * All dates here are strings with no format enforced. remainingTime is the only numeric time
	 * field.
	 */
	public String startTime;// 开始时间
	public String endTime;// 结束时间
	public String button;// 兑换、领取
	public String num;// 使用数量
	public String thumbnail;// 虚拟图形
	public String beginValidity;// 虚拟开始使用时间
	public String endValidity;// 虚拟结束使用时间
	public String id;// 需要传递给兑换的参数
	public int status;// 状态
	public String wareName;// 虚拟商品名称
	public String sellerId;// 卖家ID
	public String wareId;// 商品ID
	public String intro;// 描述
	public String detailUrl;// 商品详情页面链接
	public String price;// 商品金额
	public int convertIntegrals;// 商品需要的积分
	public long remainingTime;// 商品剩余时间
}
