/*
 * On a confirmed logout, clears the server device token and the local user state, blanks the
 * profile, switches to the home tab and broadcasts user_logout_ok.
 */
package com.dalroro.fun.view;

import android.content.Intent;
import android.view.View;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;

class LogoutDialogListener implements DialogClickListener {

	final UserInfoFragment owner;
	
	LogoutDialogListener(UserInfoFragment ow){
		owner = ow;
	}
	
	@Override
	public void confirm() {
		owner.clearDeviceToken();
		// Passes an empty UserBean rather than null, because showUserInfo skips null and would
		// leave the old profile on screen.
		owner.showUserInfo(new UserBean());
		UserPreferences.getInstance(owner.context).clearUserInfo();
		// A throwaway View carrying the home tab's id stands in for a real tab click.
		View viewTable = new View(owner.context);
		viewTable.setId(R.id.tabHome);
		owner.mainActivity.onClick(viewTable);
		owner.user = null;
		UserPreferences.getInstance(owner.context).setHasPayPassword(false);
		UserPreferences.getInstance(owner.context).setUserBeanJson("");
		HomeFragment.getInstance(null).setCityChanged(false);

		owner.getActivity().sendBroadcast(new Intent("user_logout_ok"));
	}

	@Override
	public void cancel() {
	}
}
