/*
 * Handles the response of the app update check on the main activity. It dismisses the progress
 * dialog, then acts only on status code 15. With errorCode 1 and update data, it shows a mandatory
 * or optional update dialog; any other code records that no new version exists. The new-version
 * flag and the last check time live in user preferences.
 */
package com.dalroro.fun.view;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.RequestListener;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.bean.UpdataBean;
import com.dalroro.fun.utils.UserPreferences;

class UpdateCallback implements RequestListener {
	
	final MainActivity activity;
	
	UpdateCallback(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean onRequestStart(BaseHttpClient hc, ResponseInfo rt) {
		return false;
	}
	
	@Override
	public void onResult(BaseHttpClient hc, ResponseInfo rt, int errorCode,
			ResultData result) {
		activity.dismissProgress();
		UserPreferences prefs;
		if(rt.getStatusCode() == 15){
			if(errorCode == 1){
				UpdataBean updateData = (UpdataBean) result.getData();
				if(updateData != null){
					// A mandatory update shows a non-cancelable single-button dialog and does not
					// record the check time, so the update prompt is not held back by it.
					if(updateData.mustUpdate){
						UserPreferences.getInstance(activity).setHasNewVersion(true);
						
						String message = updateData.note;
						if(StringUtils.isEmpty(message)){
							message = "检测到新版本,程序必须更新才能继续使用，是否现在更新?";
						}
						
						Dialog.showRadioDialog(activity, message, new ForceUpdateDialogListener(this, updateData)).setCancelable(false);
					}
					else {
						// An optional update records the check time along with the flag, and its
						// dialog offers a choice.
						long curTime = System.currentTimeMillis();
						prefs = UserPreferences.getInstance(activity);
						prefs.setHasNewVersion(true);
						prefs.setLastAppCheckTime(curTime);
						
						String message = updateData.note;
						if(StringUtils.isEmpty(message)){
							message = "检测到新版本,请更新到最新版本?";
						}
						Dialog.showSelectDialog(activity, "软件更新", message, new OptionalUpdateDialogListener(this, updateData));
					}
				}
			}
			else{
				prefs = UserPreferences.getInstance(activity);
				prefs.setHasNewVersion(false);
				// Only errorCode 0 records the check time. Other codes just clear the new-version
				// flag.
				if(errorCode == 0){
					long curTime = System.currentTimeMillis();
					prefs.setLastAppCheckTime(curTime);
				}
			}
		}
	}

	@Override
	public void onError(BaseHttpClient hc, ResponseInfo rt, int errorCode) {
		
	}
}
