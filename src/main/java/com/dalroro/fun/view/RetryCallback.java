package com.dalroro.fun.view;

import com.dalroro.fun.DoneCallback;

class RetryCallback implements DoneCallback {
final NestedResponseCallback parent;
private final String cacheKey;
private final int requestCode;

  RetryCallback(NestedResponseCallback nestedResponseCallback, String cacheKey, int requestCode) {
    parent = nestedResponseCallback;
    this.cacheKey = cacheKey;
    this.requestCode = requestCode;
  }



@Override
public void onDone() {
    // Repeats the original task load with the captured cache key and request code.
    parent.fragment.loadTasks(cacheKey, requestCode);
}
}
