/*
 * Keeps one Tencent client for the process, plus a reference to the activity that asked last.
 * Login starts QQ authorization from that activity, so getInstance must run before Login to make
 * the activity current.
 */
package com.dalroro.auth.bind;

import android.app.Activity;

import com.dalroro.auth.bean.QQBean;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * QQ sign-in, a singleton like WXBind. The activity that asks last starts the login, and its
 * onActivityResult goes to getInstance().onActivityResult.
 */
public class QQBind {

	private static QQBind qqBind;
	private final Tencent tencent;
	private Activity activity;

	private QQBind(Activity activity, String appId) {
		this.activity = activity;
		// The client gets the application context, so it is not tied to the lifetime of the first
		// activity.
		tencent = Tencent.createInstance(appId, activity.getApplicationContext());
	}

	/**
	 * Only the first call uses appId.
	 */
	public static synchronized QQBind getInstance(Activity activity, String appId) {
		if (qqBind == null) {
			qqBind = new QQBind(activity, appId);
		}
		qqBind.activity = activity;
		return qqBind;
	}

	/**
	 * Returns the Tencent client that was created on the first static getInstance call.
	 */
	public Tencent getInstance() {
		return tencent;
	}

	/**
	 * The listener gets the openid and access_token as a JSONObject.
	 */
	public void Login(IUiListener listener) {
		tencent.login(activity, "all", listener);
	}

	public void setLoginComplete(QQBean bean) {
	}
}
