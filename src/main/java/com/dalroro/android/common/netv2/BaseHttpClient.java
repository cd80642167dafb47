/*
 * Builds form-data POST requests, sends them asynchronously and turns each request's callbacks
 * into RequestListener calls. postForm and postFormData fill an ALDFormDataRequest from a map.
 * send adds the default headers and registers this client as the request's callback, and onStart,
 * onSuccess and onFailure report back to the listener given at construction. The debug flag is
 * static, so every client shares it, and setDebug also switches it on HttpRequest2.
 */
package com.dalroro.android.common.netv2;

import android.util.Log;

import com.dalroro.android.common.entity.MediaBean;
import com.dalroro.android.common.utils.Md5Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

public class BaseHttpClient implements RequestCallback {
	protected static boolean debug = false;
	/**
	 * Holds only the request most recently passed to send, since each send overwrites it.
	 */
	private HttpRequest2 currentRequest;
	protected RequestListener listener;

	public BaseHttpClient(RequestListener lis) {
		listener = lis;
	}

	public static String encodeString(String sourceStr) {

		return Md5Utils.md5Hex(sourceStr);
	}

	protected static void logMessage(String errTag, Throwable err) {
		if (debug) {
			if (err == null) {
				Log.i("ALDBaseHttpClient", errTag);
			} else {
				Log.e("ALDBaseHttpClient", errTag, err);
			}
		}
	}

	/**
	 * 设置是否是开发版
	 */
	public static void setDebug(boolean debug) {
		BaseHttpClient.debug = debug;
		HttpRequest2.setDebug(debug);
	}

	public void addDefaultHeaders(HttpRequest2 request) {
		request.putHeader("x-provider-name", "SAMPLEVENDOR");
		request.putHeader("x_platform", "android");
	}

	public void send(HttpRequest2 request, boolean force, String httpMethod) {

		// Headers are added and this client is registered as the callback before executeAsync, so
		// both are in place when the request starts.
		addDefaultHeaders(request);

		currentRequest = request;
		request.method = httpMethod;
		request.setListener(this);
		request.executeAsync();
	}

	public void postForm(HashMap dictForm, String urlStr,
			ResponseInfo sInfo) {

		postFormData(dictForm, urlStr, sInfo, false);
	}

	public void postFormData(HashMap dictForm, String urlStr,
			ResponseInfo statusInfo, boolean force) {
		ALDFormDataRequest request = new ALDFormDataRequest(urlStr);

		// Null values are skipped. Byte arrays, Files and MediaBeans are attached as such, and any
		// other value is sent as its toString text. Keys must be Strings, or the cast throws
		// ClassCastException.
		if (dictForm != null && dictForm.size() > 0) {
			Iterator it = dictForm.keySet().iterator();

			while (it.hasNext()) {
				String key = (String) it.next();
				Object obj = dictForm.get(key);
				if (obj == null) {
					continue;
				}

				if (obj instanceof byte[]) {

					request.addBytes(key, (byte[]) obj);
				} else if (obj instanceof File) {

					request.addFile(key, (File) obj);
				} else if (obj instanceof MediaBean) {

					request.addMedia(key, (MediaBean) obj);
				} else {
					request.addField(key, obj.toString());
				}
			}
		}
		request.setStatusInfo(statusInfo);
		send(request, force, "POST");
	}

	@Override
	public void onStart(HttpRequest2 req2) {

		logMessage("request url:" + req2.getUrl(), null);
		if (listener != null) {
			// 调用
			listener.onRequestStart(this, req2.getStatusInfo());
		}
	}

	@Override
	public void onSuccess(HttpRequest2 req2) {

		// 请求成功
		if (req2.getResponseMeta().statusCode == 200 || req2.isCancelled()) {
			if (listener != null) {
				// The result's code and data are set only for status 10001 (cache path) and 10002
				// (response string); any other status passes rst on as ResultData was constructed.
				int cacheStatus = req2.getStatusInfo().getStatusCode();
				ResultData rst = new ResultData();
				if (cacheStatus == 10001) {// 输出本地文件
					String fileName = req2.getCachePath();
					rst.setData(fileName);
					rst.setCode(1);

				} else if (cacheStatus == 10002) {// 输出真实网络数据
					String result = req2.getResponseString();
					rst.setCode(1);
					rst.setData(result);
				}
				listener.onResult(this, req2.getStatusInfo(), rst.getCode(), rst);
			}

		} else {
			// 请求失败
			onFailure(req2);
		}
	}

	@Override
	public void onFailure(HttpRequest2 req2) {

		// The HTTP status code is passed both as the code argument and inside rst, so a listener
		// can read it from either.
		int code = req2.getResponseMeta().statusCode;

		logMessage("requestFailed",
				new Throwable("request failed url:" + req2.getUrl()
						+ " ,responseStatusCode:" + code));

		if (listener != null) {
			ResultData rst = new ResultData();
			rst.setCode(code);
			listener.onResult(this, req2.getStatusInfo(), code, rst);
		}

	}
}
