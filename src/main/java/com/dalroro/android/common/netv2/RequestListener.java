package com.dalroro.android.common.netv2;

/**
 * BaseHttpClient reports both success and failure through onResult. On failure, code is the HTTP
 * status.
 */
public interface RequestListener {

	/**
	 * 请求开始前监听
	 */
	boolean onRequestStart(BaseHttpClient req, ResponseInfo info);

	/**
	 * 请求完成
	 * 
	 * @param code
	 *            返回状态码
	 * @param rst
	 *            请求结果
	 */
	void onResult(BaseHttpClient req, ResponseInfo info, int code,
			ResultData rst);

	/**
	 * 请求出错
	 */
	void onError(BaseHttpClient req, ResponseInfo info, int code);

}
