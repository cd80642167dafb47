/*
 * Runs the settled page's progress bar from page events. On start it shows the bar, blocks network
 * images and posts the activity's progressTask. On finish it unblocks images, sets progress to 100
 * and posts the task again, so the bar climbs toward 100.
 */
package com.dalroro.fun.view.service;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SettledWebViewClient
extends WebViewClient {

    SettledWebViewClient(BusinessSettledActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.webView.getSettings().setBlockNetworkImage(false);
        activity.progress = 100;
        activity.handler.postDelayed(activity.progressTask, activity.progressHold);
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.webView.getSettings().setBlockNetworkImage(true);
        activity.handler.postDelayed(activity.progressTask, activity.progressHold);
    }
    
    final BusinessSettledActivity activity;
}
