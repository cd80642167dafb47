/*
 * Runs on each progress report from the detail web view and updates the activity's shared progress
 * fields and bar; title reports pass straight to the base class.
 */
package com.dalroro.fun.view.service;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Copies WebView load progress into targetProgress, which ProgressTask climbs toward.
 */
class DetailChromeClient
extends WebChromeClient {
    
    DetailChromeClient(BusinessDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.targetProgress = newProgress;
        // At 100 the tick delay drops to 10 ms, so the bar finishes its climb quickly; below 100 a
        // hidden bar is made visible again.
        if (newProgress == 100) {
            activity.progressDelay = 10;
        } else {
            if (!activity.progressBar.isShown()) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
    
    final BusinessDetailActivity activity;
}
