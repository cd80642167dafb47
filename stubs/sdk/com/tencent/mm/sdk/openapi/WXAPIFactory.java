/*
 * Stand-in for the WeChat SDK (old package names), written for this project: only the members
 * the project calls. It acts as an installed WeChat that answers every request with success.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new InstalledWeChat(context.getApplicationContext() != null ? context.getApplicationContext() : context);
	}

	/**
	 * Takes each request and answers it with success: it starts the calling app's
	 * &lt;package&gt;.wxapi.WXEntryActivity with the response (transaction echoed, errCode 0, and a new
	 * auth code for a SendAuth.Req).
	 */
	private static class InstalledWeChat implements IWXAPI {
		private final Context context;

		InstalledWeChat(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			// Every request, a share included, is answered here as a SendAuth.Resp, while the real
			// SDK gives a share a SendMessageToWX.Resp.
			SendAuth.Resp resp = new SendAuth.Resp(new Bundle());
			resp.transaction = req.transaction;
			resp.errCode = 0;
			if (req instanceof SendAuth.Req) {
				resp.code = UUID.randomUUID().toString().replace("-", "");
			}
			Bundle extras = new Bundle();
			resp.toBundle(extras);
			String pkg = context.getPackageName();
			Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity").putExtras(extras)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
				return true;
			} catch (ActivityNotFoundException e) {
				return false;
			}
		}
	}
}
