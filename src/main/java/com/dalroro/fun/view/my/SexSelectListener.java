/*
 * List-dialog listener for the sex field of CompleteInformationActivity; it keeps no state besides
 * the activity.
 */
package com.dalroro.fun.view.my;

import com.dalroro.android.common.widget.Dialog;

/**
 * The chosen item text goes straight into sexView.
 */
class SexSelectListener implements Dialog.DialogItemClickListener{

	final CompleteInformationActivity activity;
	SexSelectListener(CompleteInformationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void confirm(String item) {
		activity.sexView.setText(item);
	}

}
