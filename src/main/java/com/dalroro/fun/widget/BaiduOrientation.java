/*
 * Holds one lazily created instance that starts location requests. Each baiduOrientation call
 * creates a new LocationClient, registers the caller's listener, asks for results with address
 * information and starts it, and getLocationClient exposes the most recent client.
 */
package com.dalroro.fun.widget;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduOrientation {
	private LocationClient mLocationClien;
	
	public static BaiduOrientation baiduOrientation;
	
	public static BaiduOrientation getInstance() {
		if (baiduOrientation == null) {
			synchronized (BaiduOrientation.class) {
				if (baiduOrientation == null) {
					baiduOrientation = new BaiduOrientation();

				}
			}
		}
		return baiduOrientation;
	}
	
	private BaiduOrientation(){
		
	}
	

	private void initLocation(LocationClient mLocationClient) {
		LocationClientOption option = new LocationClientOption();
		option.setAddrType("all");// 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);
	}

	public void baiduOrientation(Context context,BDLocationListener bdLocationListener) {
		mLocationClien = new LocationClient(context);
		mLocationClien.registerLocationListener(bdLocationListener);// 注册监听函数
		initLocation(mLocationClien);
		mLocationClien.start();// 开始定位
	}
	
	
	/**
	 * Returns null until baiduOrientation has run once; each later call replaces the stored
	 * client.
	 */
	public LocationClient getLocationClient(){
		return mLocationClien;
	}
	
}
