/*
 * Copies a Baidu location fix onto ShakeActivity as two strings, latitude and longitude, then
 * stops the shared location client.
 */
package com.dalroro.fun.view.shake;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dalroro.fun.widget.BaiduOrientation;

/**
 * 摇一摇的定位. requestShake(shakeMode, latitude, longitude) 把后两个作为 lat, lng 发出
 */
class ShakeLocationListener implements BDLocationListener {

	final ShakeActivity activity ;

	ShakeLocationListener(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			// Concatenating with "" turns the double into its decimal text. A null fix leaves the
			// earlier values unchanged, and the client is stopped either way.
			activity.latitude = location.getLatitude() + "";
			activity.longitude = location.getLongitude() + "";
		}
		// 定位一次就够了
		BaiduOrientation.getInstance().getLocationClient().stop();
	}

	@Override
	public void onReceivePoi(BDLocation location) {

	}
}
