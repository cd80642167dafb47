/*
 * Forwards a click on the error layout's retry view to the RetryCallback given to
 * BaseActivity.showErrorView. That method creates it only with a non-null callback.
 */
package com.dalroro.fun;

import android.view.View;

/** Error-view retry button listener. */
class RetryClickListener implements View.OnClickListener {

    final BaseActivity activity;
    private final RetryCallback callback;

    RetryClickListener(BaseActivity activity, RetryCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.onRetry();
    }
}
