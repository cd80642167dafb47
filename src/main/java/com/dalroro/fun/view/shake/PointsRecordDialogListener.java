/*
 * Button handler for the points-record prompt on ShakeActivity: cancel does nothing, and confirm
 * opens PointsRecordActivity from the activity's context.
 */
package com.dalroro.fun.view.shake;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.my.PointsRecordActivity;

class PointsRecordDialogListener implements DialogClickListener {

	final ShakeActivity activity;

	PointsRecordDialogListener(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void cancel() {

	}

	@Override
	public void confirm() {
		IntentHelper.startActivity(activity.context, PointsRecordActivity.class);
	}
}
