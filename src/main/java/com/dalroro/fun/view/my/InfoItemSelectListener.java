package com.dalroro.fun.view.my;

import com.dalroro.android.common.widget.Dialog;

/**
 * The chosen item text goes straight into sexView.
 */
class InfoItemSelectListener implements Dialog.DialogItemClickListener{

	final CompleteInformationActivity activity;
	InfoItemSelectListener(CompleteInformationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void confirm(String item) {
		activity.sexView.setText(item);
	}

}
