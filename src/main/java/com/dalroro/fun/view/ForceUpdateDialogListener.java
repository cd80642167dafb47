/*
 * Handles the mandatory-update dialog. Confirming opens the update URL with a view intent in a new
 * task and finishes the main activity, so the main screen does not stay open; cancel does nothing.
 */
package com.dalroro.fun.view;

import android.content.Intent;
import android.net.Uri;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;
import com.dalroro.fun.bean.UpdataBean;

class ForceUpdateDialogListener implements DialogClickListener {
	
	final UpdateCallback callback;
	
	private final UpdataBean updateData;
	
	ForceUpdateDialogListener(UpdateCallback callback, UpdataBean updateData) {
		super();
		this.callback = callback;
		this.updateData = updateData;
	}

	@Override
	public void confirm() {
		Uri uri = Uri.parse(updateData.url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		callback.activity.startActivity(intent);
		// Finishing right after startActivity leaves only the update page in front.
		callback.activity.finish();
	}

	@Override
	public void cancel() {

	}
}
