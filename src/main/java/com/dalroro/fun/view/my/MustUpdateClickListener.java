/*
 * Confirm button of the forced-update dialog. It opens bean.url with an ACTION_VIEW intent in a
 * new task and then finishes SettingActivity. Cancel does nothing.
 */
package com.dalroro.fun.view.my;

import android.content.Intent;
import android.net.Uri;

import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.bean.UpdataBean;

class MustUpdateClickListener implements Dialog.DialogClickListener {
	final CheckUpdateCallback parent;
    MustUpdateClickListener(CheckUpdateCallback checkUpdateCallback,
			UpdataBean updataBean) {
		bean=updataBean;
		parent=checkUpdateCallback;
	}
	private final UpdataBean bean;


	@Override
	public void confirm() {
		Uri uri = Uri.parse(bean.url);
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		parent.activity.startActivity(intent);
		parent.activity.finish();
	}

    @Override
    public void cancel() {
    }
}
