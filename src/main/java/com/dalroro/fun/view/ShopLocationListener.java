/*
 * Finishes the shop tab's locate step. It dismisses the progress dialog, shows a toast with the
 * address when one is present, and opens the business list with the longitude under key3 and the
 * latitude under key4.
 */
package com.dalroro.fun.view;

import android.os.Bundle;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.service.BusinessActivity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class ShopLocationListener implements BDLocationListener {
	
	final ShopFragment fragment;

	ShopLocationListener(ShopFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		fragment.mainActivity.dismissProgress();
		
		String longitude = "", latitude = "";
		// With a null location, the business list still opens, with the coordinate strings as
		// initialised above.
		if(location!=null){
			longitude = String.valueOf(location.getLongitude());
			latitude = String.valueOf(location.getLatitude());
		}
		// A location without an address skips the toast but still passes its coordinates.
		if(location != null && !StringUtils.isEmpty(location.getAddrStr())){
			fragment.showToast("您所在的位置已经是：" + location.getAddrStr());
		}
		Bundle bundle = new Bundle();
		bundle.putString("key3", longitude);
		bundle.putString("key4", latitude);
		
		IntentHelper.startActivityWithBundle(fragment.getActivity(), BusinessActivity.class, bundle);
	}

	@Override
	public void onReceivePoi(BDLocation location) {
		
	}

}
