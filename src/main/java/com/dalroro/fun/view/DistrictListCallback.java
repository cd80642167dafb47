/*
 * Receives the district list answer for HomeFragment and forwards it to the fragment's city
 * picker, together with a retry that repeats the same request.
 */
package com.dalroro.fun.view;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.fun.RequestCallback;

class DistrictListCallback implements RequestCallback {
/**
 * fragment.cityPicker must be set when the answer arrives, because it is read without a check.
 */
final HomeFragment fragment;
private final String city;
private final int type;

  DistrictListCallback(HomeFragment fragment, String city, int type) {
    this.fragment = fragment;
    this.city = city;
    this.type = type;
  }

  @Override
  public void onRequestDone(BaseHttpClient httpClient, ResponseInfo responseInfo, int what, ResultData result, String from) {
      // The city picker handles the response. Its retry reloads the districts with the same city
      // and type as this request.
      fragment.cityPicker.handleResult(result, new DistrictRetryCallback(this, city, type));
  }
}
