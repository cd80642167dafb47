/*
 * Receives a location fix, hides the main activity's progress indicator and then always opens
 * TaskActivity. When a fix arrives, the bundle carries longitude, latitude and the address string.
 * A null fix shows a failure toast and sends an empty bundle. The time of every attempt is stored
 * on the fragment as lastLocateTime.
 */
package com.dalroro.fun.view;

import android.os.Bundle;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.task.TaskActivity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationReceiver implements BDLocationListener {
final HomeFragment fragment;

  LocationReceiver(HomeFragment fragment) {
    this.fragment = fragment;
  }


@Override
public void onReceiveLocation(BDLocation location) {
    fragment.mainActivity.dismissProgress();

    String lon = "";
    String lat = "";
    if (location != null) {
        lon = location.getLongitude() + "";
        lat = location.getLatitude() + "";
    }

    Bundle bundle = new Bundle();
    // Both strings are filled together from a non-null location, and a number concatenated with ""
    // is never empty, so location is non-null in the else branch.
    if (StringUtils.isEmpty(lon) || StringUtils.isEmpty(lat)) {
        fragment.showToast("获取位置信息失败,请检查是否被禁用");
    } else {
        bundle.putString("key1", lon);
        bundle.putString("key2", lat);

        bundle.putString("key3", location.getAddrStr());
    }
    // The stamp is set whether or not a fix was obtained.
    fragment.lastLocateTime = System.currentTimeMillis();
    IntentHelper.startActivityWithBundle(fragment.getActivity(), TaskActivity.class, bundle);
}

@Override
public void onReceivePoi(BDLocation location) {
}
}
