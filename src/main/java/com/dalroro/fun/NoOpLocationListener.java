/*
 * Location listener that discards every fix and POI result, so the start screen can trigger
 * location without handling the response.
 */
package com.dalroro.fun;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class NoOpLocationListener implements BDLocationListener {

	final AppStartActivity activity;

	NoOpLocationListener(AppStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {

	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {

	}
}
