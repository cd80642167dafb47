/*
 * Handles the optional-update dialog. Confirming opens the update URL with a view intent in a new
 * task and leaves the main activity running; cancelling does nothing, so the user keeps using the
 * current version.
 */
package com.dalroro.fun.view;

import android.content.Intent;
import android.net.Uri;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;
import com.dalroro.fun.bean.UpdataBean;

class OptionalUpdateDialogListener implements DialogClickListener {
	
	final UpdateCallback callback;
	
	private final UpdataBean updateData;
	
	OptionalUpdateDialogListener(UpdateCallback callback, UpdataBean updateData) {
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
	}

	@Override
	public void cancel() {

	}
}
