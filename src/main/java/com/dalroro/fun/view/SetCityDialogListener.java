/*
 * Confirm handler for SetCityActivity's dialog. With no user cached in HomeFragment, it shows a
 * progress dialog and requests the user. Otherwise it writes city and district into the user's
 * address, creating the address if missing, and calls submitCity. Cancel does nothing.
 */
package com.dalroro.fun.view;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;
import com.dalroro.fun.bean.AddressBean;

class SetCityDialogListener implements DialogClickListener {
	final SetCityActivity	activity;
	SetCityDialogListener(final SetCityActivity activity) {
		this.activity=activity;
	}

	@Override
	public void cancel() {

	}

	@Override
	public void confirm() {
		activity.user = HomeFragment.getInstance(null).userBean;
		if (activity.user == null) {
			activity.showProgressDialog("获取用户信息...");
			activity.requestUser();
		} else {
			AddressBean bean = null;
			if (activity.user.getAddress() == null) {
				bean = new AddressBean();
			} else {
				bean = activity.user.getAddress();
			}
			bean.city = activity.city;
			bean.area = activity.district;
			activity.user.setAddress(bean);
			activity.submitCity(activity.user);
		}
	}
}
