/*
 * On confirm, shows a progress dialog and asks HomeFragment to reload the user info; cancelling
 * does nothing.
 */
package com.dalroro.fun.view;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;

class RefetchDialogListener implements DialogClickListener {

	final UserInfoFragment owner;
	
	RefetchDialogListener(UserInfoFragment ow){
		owner = ow;
	}
	
	@Override
	public void confirm() {
		owner.showProgressDialog("重新获取...");
		HomeFragment.getInstance(null).loadUserInfo();
	}

	@Override
	public void cancel() {
	}
}
