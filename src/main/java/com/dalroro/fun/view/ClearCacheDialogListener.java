/*
 * Starts the cache-clearing task when the user confirms the clear-cache dialog; cancelling does
 * nothing.
 */
package com.dalroro.fun.view;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;
import com.dalroro.fun.utils.CompatUtils;

class ClearCacheDialogListener implements DialogClickListener {

	final UserInfoFragment owner;
	
	ClearCacheDialogListener(UserInfoFragment ow){
		owner = ow;
	}
	
	@Override
	public void confirm() {
		CompatUtils.executeAsyncTask(new ClearCacheTask(this));
	}

	@Override
	public void cancel() {
	}
}
