/*
 * Sends image and web-page shares through the WeChat SDK. The constructor creates the API object
 * and registers the app id, after which both share methods build a WXMediaMessage with a trimmed
 * description and a 100x100 PNG thumbnail, wrap it in a SendMessageToWX request tagged with the
 * caller's transaction name, and return whatever sendReq reports. A scene value of 2 selects the
 * timeline; any other value leaves the request's default scene.
 */
package com.dalroro.fun.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalroro.android.common.utils.Logger;
import com.dalroro.fun.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatShare {
	IWXAPI api;
	Context context;

	public WeChatShare(Context context) {
		super();
		this.context = context;
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * Null or empty gives an empty string; longer text is cut to its first 682 characters, so a
	 * 700-character note keeps characters 0 to 681.
	 */
	private  String trimDescription(String description) {
		if ("".equals(description) || description == null) {
			return "";
		}
		if(description.length() > 682){
			description = description.substring(0, 682);
		}
		return description + "";
	}

	/**
	 * 发送图片
	 * 
	 * @param bmp
	 * @param scene
	 * @param messageExt
	 * @param tagName
	 * @return
	 */
	public boolean shareImage(Bitmap bmp, int scene, String messageExt,
			String tagName) {
		WXImageObject imageObject = new WXImageObject(bmp);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imageObject;
		msg.description = trimDescription(messageExt);
		// The scaled thumbnail is what compressToPng encodes and then recycles.
		Bitmap thumb = Bitmap.createScaledBitmap(bmp, 100, 100, true);
		msg.thumbData = compressToPng(thumb, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = tagName;
		req.message = msg;
		if (scene == 2)
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		return api.sendReq(req);
	}

	/**
	 * 发送URL
	 * 
	 * @param bmp
	 * @param scene
	 * @param title
	 * @param note
	 * @param url
	 * @param tagName
	 * @return
	 */
	public boolean shareWebpage(Bitmap bmp, int scene, String title,
			String note, String url, String tagName) {
		Logger.info("微信分享;url=" + url + "title=" + title + "note="
				+ trimDescription(note));
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;

		WXMediaMessage msg = new WXMediaMessage(
				webpage);
		// title must be non-null, since trim is called on it directly.
		msg.title = title.trim();
		msg.description = trimDescription(note);


		// Without a bitmap the app logo resource is decoded and scaled instead.
		Bitmap thumb = Bitmap.createScaledBitmap(
				bmp == null ? BitmapFactory.decodeResource(
						context.getResources(), R.drawable.logo) : bmp, 100, 100, true);

		msg.thumbData = compressToPng(thumb, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = tagName;
		req.message = msg;
		if (scene == 2)
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		return api.sendReq(req);
	}

	/**
	 * When needRecycle is true the bitmap is recycled after compression, so the caller must not
	 * use it afterwards.
	 */
	public byte[] compressToPng(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100,
				output);
		if (needRecycle)
			bitmap.recycle();
		// The bytes are taken before closing; closing a ByteArrayOutputStream has no effect on
		// them.
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
