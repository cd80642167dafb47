package com.dalroro.fun.view.my;

import com.dalroro.android.common.widget.Dialog;

class ItemSelectListener implements Dialog.DialogItemClickListener {
	
	final CompleteInformationActivity activity;
	
	ItemSelectListener(CompleteInformationActivity activity){
		this.activity = activity;
	}

	@Override
	public void confirm(String str) {
		activity.incomeView.setText(str);
		
	}
}
