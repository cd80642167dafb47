/*
 * Closes the activity's address dialog when its confirm button is pressed; cancel does nothing, so
 * the dialog stays open.
 */
package com.dalroro.fun.view.my;

import com.dalroro.android.common.widget.Dialog;

class DismissDialogListener implements Dialog.DialogClickListener{
	
	final CompleteInformationActivity activity;
	
	DismissDialogListener(CompleteInformationActivity activity){
		this.activity = activity;
	}

	@Override
	public void confirm() {
		activity.addressDialog.dismiss();
	}

	@Override
	public void cancel() {	
	}
}
