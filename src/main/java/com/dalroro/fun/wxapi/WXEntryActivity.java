/*
 * Returns the app's WeChat key and secret to WXResultActivity and turns each non-login response
 * into two broadcasts before closing.
 */
package com.dalroro.fun.wxapi;

import android.content.Intent;

import com.dalroro.auth.wxapi.WXResultActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * WeChat hands every login and share result to this activity. Login results go on to WXBind
 * through WXResultActivity; share results are broadcast to the screens that wait for them.
 */
public class WXEntryActivity extends WXResultActivity {

	@Override
	public String initWxKey() {
		return "YOUR_WECHAT_APP_ID";
	}

	@Override
	public String initWxSecret() {
		return "YOUR_WECHAT_APP_SECRET";
	}

	/**
	 * Shares carry the sender's own transaction tag ("forwardTask", "createImg", "shakeRed"...), so
	 * they arrive here. result_code is 1 when the share went through and 0 otherwise.
	 */
	@Override
	public void otherResult(SendAuth.Resp resp) {
		// LOGIN is inherited from WXResultActivity. Putting the constant first means a null
		// transaction does not throw and is treated as a share.
		if (LOGIN.equals(resp.transaction)) {
			return;
		}
		// Only errCode 0 counts as success, and every other error code maps to 0.
		int resultCode = resp.errCode == 0 ? 1 : 0;
		Intent intent = new Intent("share_to_wxresult");
		intent.putExtra("result_code", resultCode);
		intent.putExtra("type", resp.transaction);
		// The first broadcast names the transaction in "type", so listeners can tell which share
		// finished. The second carries only the result. The activity then finishes, since it is
		// only here to receive the response.
		sendBroadcast(intent);
		sendBroadcast(new Intent("shareComplete").putExtra("result_code", resultCode));
		finish();
	}
}
