/*
 * Puts the income option picked in a list dialog straight into CompleteInformationActivity's
 * incomeView as text.
 */
package com.dalroro.fun.view.my;

import com.dalroro.android.common.widget.Dialog;

class IncomeSelectListener implements Dialog.DialogItemClickListener {
	
	final CompleteInformationActivity activity;
	
	IncomeSelectListener(CompleteInformationActivity activity){
		this.activity = activity;
	}

	@Override
	public void confirm(String item) {
		activity.incomeView.setText(item);
		
	}
}
