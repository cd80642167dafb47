/*
 * Confirm handler for SetCountyActivity's county dialog. It takes the user cached in HomeFragment.
 * With no user it shows a progress dialog and fetches one, passing the area along. With a user it
 * writes the city and county names into the user's address and submits it. Cancel does nothing.
 */
package com.dalroro.fun.view;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;
import com.dalroro.fun.bean.AddressBean;
import com.dalroro.fun.bean.CityOrJobBean;

class CountyDialogListener implements DialogClickListener {
	final SetCountyActivity		activity;
	private final CityOrJobBean	area;
	CountyDialogListener(final SetCountyActivity activity,final CityOrJobBean bean) {
		this.activity=activity;
		area = bean;
	}

	@Override
	public void cancel() {
	}

	@Override
	public void confirm() {
		// With no cached user, requestUser is called with the chosen area kept. Otherwise the
		// existing address is updated in place.
		activity.user = HomeFragment.getInstance(null).userBean;
		if (activity.user == null) {
			activity.showProgressDialog("获取用户信息...");
			activity.requestUser(area);
		} else {
			AddressBean bean = null;
			// A user without an address gets a new AddressBean, so submitCounty receives an
			// address that holds both names.
			if (activity.user.getAddress() == null) {
				bean = new AddressBean();
			} else {
				bean = activity.user.getAddress();
			}
			bean.city = activity.city.name;
			bean.area = area.name;
			activity.user.setAddress(bean);
			activity.submitCounty(activity.user, area);
		}
	}
}
