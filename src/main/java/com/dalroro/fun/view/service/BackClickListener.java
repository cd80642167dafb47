/*
 * On tap, steps the detail web view back one page in its history, and closes the activity only
 * when there is nothing to go back to.
 */
package com.dalroro.fun.view.service;

import android.view.View;

class BackClickListener
implements View.OnClickListener {
    
    BackClickListener(BusinessDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
    
    final BusinessDetailActivity activity;
}
