package com.dalroro.fun.view;

import com.dalroro.fun.ActionCallback2;

class RetryCallback implements ActionCallback2 {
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
