/*
 * Receives the shareComplete broadcast after a share. A result_code of 1 claims the red packet
 * whose bean sits in the share button's tag. Any other value, including a missing extra, which
 * defaults to -1, re-enables the share button so the user can share again.
 */
package com.dalroro.fun.view.shake;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalroro.fun.R;
import com.dalroro.fun.bean.ShakeBean;

class ShakeResultReceiver extends BroadcastReceiver {

	final ShakeActivity activity ;
	private final View view;

	ShakeResultReceiver(ShakeActivity activity, View v) {
		this.activity = activity;
		this.view = v;
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		int retCode = intent.getIntExtra("result_code", -1);
		if (retCode == 1) {
			activity.grabRedPacket((ShakeBean) activity.getView(R.id.snapshot_share).getTag());
		} else {
			view.setEnabled(true);
		}
	}
}
