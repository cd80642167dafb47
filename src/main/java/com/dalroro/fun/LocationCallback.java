/*
 * Callback that receives a location fix as province, city and the full BDLocation.
 */
package com.dalroro.fun;

import com.baidu.location.BDLocation;

/**
 * @category 定位回调接口
 *
 */
public interface LocationCallback {
	public void onLocation(String province, String city,BDLocation more);
}
