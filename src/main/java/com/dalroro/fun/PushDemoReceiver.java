/*
 * Broadcast receiver for push events, chosen by the integer action extra. For action 10001 the
 * payload is parsed as JSON, and its msg field is shown in a dialog activity. Feedback for the
 * task and message ids is then sent back. For action 10002 the extra carries the client id, which
 * is uploaded only while no id has been saved.
 */
package com.dalroro.fun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalroro.android.common.utils.JsonUtils;
import com.dalroro.android.common.utils.Logger;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.api.SellerRequest;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.GeTuiPushDialogActivity;
import com.igexin.sdk.PushManager;

import org.json.JSONObject;

/**
 * 个推推送消息接收和处理
 */
public class PushDemoReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {
		case 10001:// 获取透传数据

			byte[] payload = bundle.getByteArray("payload");

			if (payload != null) {
				// new String(byte[]) decodes with the platform default charset.
				String data = new String(payload);
				
				JSONObject payloadJson = JsonUtils.toJSONObject(data);
				// A payload that is not JSON returns early, so no feedback is sent for that
				// message.
				if (payloadJson == null){
					Logger.warn("PushReceiver", "payload not JSONObject data:" + data);
					return;
				}

				String msg = JsonUtils.getString(payloadJson, "msg");
				Logger.info("resp", "Push resp msg=" + data);

				Intent listIntent = new Intent(context,	GeTuiPushDialogActivity.class);
				listIntent.putExtra("key1", msg);
				// An activity started from a receiver's non-activity context needs
				// FLAG_ACTIVITY_NEW_TASK.
				listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(listIntent);

			}

			// 回复包体至服务器
			String taskid = bundle.getString("taskid");
			// Feedback is still sent when the payload is null; only the dialog is skipped.
			String messageid = bundle.getString("messageid");

			PushManager.getInstance().sendFeedbackMessage(context, taskid,
					messageid, bundle.getInt("action"));

			break;

		case 10002:// 获取ClientID(CID)
			String getuiClientId = bundle.getString("clientid");
			Logger.print("个推ID=" + getuiClientId);
			uploadClientId(context, getuiClientId);

			break;
		default:
			break;
		}
	}

	private void uploadClientId(Context context, final String clientId) {
		// The upload happens only while no client id is saved. Once one is stored, a changed id is
		// not uploaded again.
		if (StringUtils.isEmpty(UserPreferences.getInstance(context).getGetuiClientId())){
			SellerRequest userRequest = new SellerRequest(context, new ClientIdUploadCallback(this, context, clientId));
			userRequest.requestDeviceToken(UserPreferences.getInstance(context).getAppId(), clientId);
		}
	}

}
