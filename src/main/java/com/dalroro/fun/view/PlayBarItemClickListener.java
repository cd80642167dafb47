/*
 * Handles taps on play-bar list items. Without a stored user id, it shows a cancelable login
 * prompt whose confirm button opens login through LoginDialogListener. With a user id, it opens
 * the item's name and url in the web view screen.
 */
package com.dalroro.fun.view;

import android.os.Bundle;
import android.view.View;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.view.OnListItemPartClickListener;
import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.bean.PlayBarBean;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.utils.UserPreferences;

class PlayBarItemClickListener implements OnListItemPartClickListener{
	
	final PlayBarActivity activity;

	PlayBarItemClickListener(PlayBarActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onListItemPartClick(View view, Object data, int rowindex) {
		// Not logged in: offer to log in first
		if(StringUtils.isEmpty(UserPreferences.getInstance(activity.context).getUid())){
			Dialog.showSelectDialogCustomButtonName(activity.context, "你还未登录,是否先登录?", "取消", "登录", new LoginDialogListener(this)).setCancelable(true);
		}
		else{
			PlayBarBean bean = (PlayBarBean) data;
			// A null item is ignored and nothing opens.
			if(bean != null){
				Bundle bundle = new Bundle();
				bundle.putString("title", bean.name);
				bundle.putString("url", bean.url);
				// key1, key2 and isPlayBar are all set to true for the web view screen to read.
				bundle.putBoolean("key1", true);
				bundle.putBoolean("key2", true);
				bundle.putBoolean("isPlayBar", true);
				IntentHelper.startActivityWithBundle(activity.context, WebviewActivity.class, bundle);
			}
		}
	}
}
