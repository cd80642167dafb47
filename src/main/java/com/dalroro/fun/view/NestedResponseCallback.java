package com.dalroro.fun.view;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.fun.RequestCallback;

class NestedResponseCallback implements RequestCallback {
final HomeFragment fragment;
private final String cacheKey;
private final int requestCode;

  NestedResponseCallback(HomeFragment fragment, String cacheKey, int requestCode) {
    this.fragment = fragment;
    this.cacheKey = cacheKey;
    this.requestCode = requestCode;
  }

  @Override
  public void onRequestDone(BaseHttpClient httpClient, ResponseInfo responseInfo, int what, ResultData result, String from) {
      // The city picker handles the response. Its retry reloads tasks with the same cache key and
      // request code as this request.
      fragment.cityPicker.handleResult(result, new RetryCallback(this, cacheKey, requestCode));
  }
}
