/*
 * Stand-in for the WeChat SDK (old package names), written for this project: only the members
 * the project calls. It acts as an installed WeChat that answers every request with success.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendAuth {

	/**
	 * A sign-in request: the user data asked for (scope) and a value echoed back (state).
	 */
	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}

	/**
	 * WeChat's answer as the entry activity gets it in its intent extras: errCode 0 is success,
	 * -2 a cancel; code is the auth code of a sign-in.
	 */
	public static class Resp {
		public int errCode;
		public String transaction;
		public String code;

		public Resp(Bundle bundle) {
			errCode = bundle.getInt("wx_resp_errcode");
			transaction = bundle.getString("wx_resp_transaction");
			code = bundle.getString("wx_resp_code");
		}

		public void toBundle(Bundle bundle) {
			bundle.putInt("wx_resp_errcode", errCode);
			bundle.putString("wx_resp_transaction", transaction);
			bundle.putString("wx_resp_code", code);
		}
	}
}
