/*
 * Receives a location fix for SetCityActivity. It clears the locating flag and passes longitude
 * and latitude as strings, along with the raw location, to the optional callback. It then stops
 * the location client.
 */
package com.dalroro.fun.view;

import com.dalroro.fun.LocationCallback;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class CityLocationListener implements BDLocationListener {
	final SetCityActivity	activity;
	private final LocationCallback listener;
	CityLocationListener(final SetCityActivity activity,final LocationCallback listener) {
		this.activity=activity;
		this.listener = listener;
	}

	@Override
	public void onReceiveLocation(final BDLocation location) {
		activity.locating = false;
		if (listener != null) {
			listener.onLocation(location.getLongitude() + "", location.getLatitude() + "", location);
		}
		// The client is stopped only after the callback has run, so the callback sees the fix
		// before location updates end.
		activity.locationClient.stop();
	}

	@Override
	public void onReceivePoi(final BDLocation location) {
		
	}
}
