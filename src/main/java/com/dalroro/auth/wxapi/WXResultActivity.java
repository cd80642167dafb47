/*
 * Base Activity that receives WeChat SDK callbacks and sorts them by transaction tag. Share
 * results go to shareResult, a login result is turned into an access-token request, and every
 * non-share response also reaches otherResult. After a successful login it exchanges the auth code
 * for a token over HTTP on a background thread, parses the JSON into a WXBean and reports
 * complete, cancel or error to the WXBind instance for the app id. Subclasses supply the app id
 * and secret and may hook AuthStart and AuthEnd around the network call.
 */
package com.dalroro.auth.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import com.dalroro.auth.bean.WXBean;
import com.dalroro.auth.bind.WXBind;
import com.dalroro.auth.utils.JSONOpUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.concurrent.Executors;

/**
 * 用来实现微信分享返回给第三方应用的返回值
 */
public abstract class WXResultActivity extends Activity {

	// 发表状态的标识
	/** 微信分享,web */
	public static final String SHARE_WEBPAGE = "webPage";
	/** 微信分享,图片 */
	public static final String SHARE_PICTURE = "PICTURE";
	/** 微信授权 */
	public static final String LOGIN = "login";

	/** 微信key */
	String wxkey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 微信key */
		wxkey = initWxKey();
		// wxkey must be set before handleIntent, because both the WXBind lookups and the token URL
		// read it.
		handleIntent(getIntent());		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The same activity instance can receive a later callback, so each new intent goes through
		// the same handling.
		handleIntent(intent);		
	}

	private void handleIntent(Intent intent) {
		SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());

		// Any transaction other than the two share tags, including null, takes this branch. Login
		// responses also fall through to otherResult after the inner switch, so subclasses see
		// them too.
		if (!SHARE_WEBPAGE.equals(resp.transaction) && !SHARE_PICTURE.equals(resp.transaction)) {
			if (LOGIN.equals(resp.transaction)) {
				switch (resp.errCode) {
				case -2: // 用户取消
					WXBind.getInstance(this, wxkey).onCancel();
					finish();
					break;
				case 0: // 授权成功
					// On success the activity stays open; finish is called from onPostExecute once
					// the token request ends.
					getAccessToken(resp.code);
					break;
				default:
					WXBind.getInstance(this, wxkey).onError();
					finish();
					break;
				}
			}

			otherResult(resp);
			return;
		}
		// The switch has only a default case, so every share result is passed to shareResult and
		// the activity closes, whatever errCode is.
		switch (resp.errCode) {
		default:
			shareResult(resp.errCode);
			finish();
			break;
		}
	}

	/**
	 * 获取access token
	 * @param code [请求码]
	 */
	private void getAccessToken(final String code) {
		AsyncTask<Object, Object, Object> task = new AsyncTask<Object, Object, Object>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				AuthStart();
			}

			@Override
			protected Object doInBackground(Object... params) {
				// The app id, the secret and the one-time code all travel as query parameters; the
				// response body is JSON.
				String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + wxkey + "&secret=" + initWxSecret() + "&code=" + code + "&grant_type=authorization_code";
				HttpGet request = new HttpGet(url);
				HttpResponse httpResponse = null;
				// res stays empty for a non-200 status or any exception, so doInBackground never
				// returns null.
				String res = "";
				try {
					httpResponse = new DefaultHttpClient().execute(request);
					if (httpResponse.getStatusLine()
							.getStatusCode() == HttpURLConnection.HTTP_OK) {
						res = EntityUtils.toString(httpResponse.getEntity());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return res;
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				String access = (String) result;
				WXBean info = null;
				// If the request failed or the JSON cannot be mapped, the caught exception leaves
				// info null, and onError fires instead of onComplete.
				if (access != null) {
					try {
						JSONObject json = new JSONObject(access);
						info = (WXBean) JSONOpUtils.jsonToBean(json, WXBean.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (info != null) {
					WXBind.getInstance(WXResultActivity.this, wxkey)
							.onComplete(info);
				} else {
					WXBind.getInstance(WXResultActivity.this, wxkey).onError();
				}

				// AuthEnd runs before finish for both outcomes, so a subclass can undo whatever
				// AuthStart showed.
				AuthEnd();
				finish();
			}
		};
		// From API 11 the task runs on a new cached thread pool; older versions use plain
		// execute().
		if (Build.VERSION.SDK_INT >= 11) {
			task.executeOnExecutor(Executors.newCachedThreadPool());
		} else {
			task.execute();
		}
	}

	/** 微信分享结果 **/
	public void shareResult(int code) {
	}

	/** 其他结果的回调 **/
	public void otherResult(SendAuth.Resp resp) {
	}

	/**
	 * 要实现方法,获取注册微信的appid
	 */
	public abstract String initWxKey();
	
	/**
	 * 要实现方法,获取注册微信的secret
	 */
	public abstract String initWxSecret();	

	/**要复写，认证开始**/
	protected void AuthStart() {
	}

	/**要复写，认证，结束**/
	protected void AuthEnd() {
	}
}
