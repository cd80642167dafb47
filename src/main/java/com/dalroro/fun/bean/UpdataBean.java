package com.dalroro.fun.bean;

public class UpdataBean {

	public String url;// 下载链接
	public String note;// 更新内容
	/**
	 * Defaults to false, so a bean that was never filled in does not force an update.
	 */
	public boolean mustUpdate;// 是否强制更新
}
