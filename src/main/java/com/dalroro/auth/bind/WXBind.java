/*
 * Wraps a single registered WeChat API handle for login, profile lookup and sharing. login sends
 * an auth request and stores the listener; the app's WeChat callback must then call onComplete,
 * onError or onCancel, and onComplete saves the returned token bean. getUserInfo reads that saved
 * bean to fetch the profile over HTTPS in the background. The share methods build a media message
 * with a thumbnail of at most 100 by 100 pixels and send it through the same handle.
 */
package com.dalroro.auth.bind;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;

import com.dalroro.auth.bean.WXBean;
import com.dalroro.auth.bean.WXUserInfo;
import com.dalroro.auth.utils.JSONOpUtils;
import com.dalroro.auth.utils.LogCat;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Executors;

/**
 * 微信分享类 是一个单例
 */
public class WXBind {

	private IWXAPI iwxapi;
	Context context;
	private WXBean wxBean;
	private static WXBind wxBind;
	private OnLoginResult loginListener;

	private WXBind(Context context, String appId) {
		this.context = context;
		iwxapi = WXAPIFactory.createWXAPI(context, appId, true);
		iwxapi.registerApp(appId);
	}

	// 图片压缩并转成 byte数组
	private byte[] bmpToByteArray(Bitmap original, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		original.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			original.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Only the first call's context and appId are used. Later calls return the existing instance
	 * and ignore their arguments.
	 */
	public static synchronized WXBind getInstance(Context context, String appId) {
		if (wxBind == null) {
			wxBind = new WXBind(context, appId);
		}
		return wxBind;
	}

	/**
	 * 获取用户信息
	 */
	public void getUserInfo(final getWXUserInfoResult result) {
		// Without a stored token bean this only logs, and the callback is never called.
		if (wxBean != null) {
			AsyncTask<Object, Object, Object> task = new AsyncTask<Object, Object, Object>() {

				@Override
				protected Object doInBackground(Object... params) {
					String url = "https://api.weixin.qq.com/sns/userinfo?access_token="+getWxBean().access_token+"&openid="+getWxBean().openid;
					HttpGet get = new HttpGet(url);
					HttpResponse response;
					// Stays empty when the status is not 200 or the request throws.
					String content = "";
					try {
						response = new DefaultHttpClient().execute(get);
						if (response.getStatusLine().getStatusCode() == 200) {
							content = EntityUtils.toString(response.getEntity(), "UTF-8");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return content;
				}

				@Override
				protected void onPostExecute(Object resultInfo) {
					super.onPostExecute(resultInfo);
					WXUserInfo info = null;
					try {
						// An empty body makes the JSONObject constructor throw, so the callback
						// then gets null instead of a profile.
						info = (WXUserInfo) JSONOpUtils.jsonToBean(new JSONObject((String) resultInfo), WXUserInfo.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// onPostExecute runs on the UI thread, so the callback can touch views
					// directly.
					result.onWXUserInfo(info);
				}

			};
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task.executeOnExecutor(Executors.newCachedThreadPool());
			} else {
				task.execute();
			}
		} else {
			LogCat.e("请先进行授权!login操作");
		}

	}

	public WXBean getWxBean() {
		return wxBean;
	}

	public boolean isInstall() {
		return iwxapi.isWXAppInstalled();
	}

	/**
	 * The listener is kept in a field so that the later onComplete, onError and onCancel calls can
	 * reach it.
	 */
	public boolean login(OnLoginResult listener) {
		this.loginListener = listener;
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		req.transaction = "login";
		return iwxapi.sendReq(req);
	}

	/**
	 * These three forwarders need login to have run first, because only login sets the listener.
	 */
	public void onCancel() {
		loginListener.onCancel();
	}

	public void onComplete(WXBean info) {
		loginListener.OnComplete(info);
		// A null result is still passed to the listener, but the previously stored bean is kept.
		if (info != null) {
			setWxBean(info);
		}

	}

	public void onError() {
		loginListener.onError();
	}

	public void setWxBean(WXBean wxBean) {
		this.wxBean = wxBean;
	}

	public boolean shareImgToWX(Bitmap bitmap, int shareType, String description) {
		WXImageObject imgObj = new WXImageObject(bitmap);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		msg.description = description;
		// The thumbnail is forced to exactly 100 by 100, so the aspect ratio is not kept.
		Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
		msg.thumbData = bmpToByteArray(thumbBitmap, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "PICTURE";
		req.message = msg;
		// Only 2 selects the timeline. Any other value leaves the scene at the request's default.
		if (shareType == 2) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		return iwxapi.sendReq(req);
	}

	public boolean shareUrl(Bitmap thumb, int resourceImg, String title, String desc, boolean isShareCircle, Context context, String url) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = desc;
		// When no bitmap is passed, the drawable resource id is used instead.
		if (thumb == null) {
			thumb = BitmapFactory.decodeResource(context.getResources(), resourceImg);
		}
		// Scaling happens only if one side exceeds 100. For example, 200 by 50 becomes 100 by 100,
		// while 80 by 60 is kept as is and recycled once it has been encoded.
		if ((thumb.getWidth() > 100) || (thumb.getHeight() > 100)) {
			Bitmap temp = Bitmap.createScaledBitmap(thumb, 100, 100, true);
			msg.thumbData = bmpToByteArray(temp, true);
		} else {
			msg.thumbData = bmpToByteArray(thumb, true);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webPage";
		req.message = msg;
		req.scene = isShareCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		return iwxapi.sendReq(req);
	}

	public interface getWXUserInfoResult {
		void onWXUserInfo(WXUserInfo info);
	}
	
	public interface OnLoginResult {
		public void OnComplete(WXBean info);

		public void onError();

		public void onCancel();
	}
}
