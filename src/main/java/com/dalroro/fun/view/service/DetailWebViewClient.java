/*
 * Decides how the detail web view loads pages and follows links. onPageStarted shows the progress
 * bar, holds back network images and posts progressTask; onPageFinished releases images, pins
 * targetProgress to 100, sets the view's tag to true and posts the task again.
 * shouldOverrideUrlLoading reads that tag: only while it is true are http links routed to in-app
 * screens, while tel: and mailto: go to system apps and everything else loads in place.
 */
package com.dalroro.fun.view.service;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalroro.android.common.utils.Logger;
import com.dalroro.fun.utils.IntentHelper;

import java.net.URLDecoder;

class DetailWebViewClient
extends WebViewClient {
    
    DetailWebViewClient(BusinessDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.webView.getSettings().setBlockNetworkImage(false);
        // Pinning targetProgress to 100 lets ProgressTask reach its fade even if the last progress
        // callback was below 100.
        activity.targetProgress = 100;
        // This tag is the canClick flag read in shouldOverrideUrlLoading, so http links are
        // intercepted only after a page has finished loading.
        activity.webView.setTag(true);
        // Uses progressDelay, which DetailChromeClient lowers to 10 ms at 100 percent, so the last
        // stretch of the bar moves fast.
        activity.handler.postDelayed(activity.progressTask, activity.progressDelay);
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
        // Network images stay blocked until onPageFinished clears this flag.
        activity.webView.getSettings().setBlockNetworkImage(true);
        activity.handler.postDelayed(activity.progressTask, activity.progressDelay);
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean ret = false;
        final boolean canClick = (Boolean) activity.webView.getTag();
        // https links, and http links while the tag is not true, skip this branch and reach the
        // default handling at the end.
        if (url.startsWith("http://") && canClick) {
            if (url.contains("task/details?id")) {
                // Task detail links are consumed: true is returned and nothing opens.
                ret = true;
            } else if (url.contains("h5/event/detail?id")) {
                ret = true;
                IntentHelper.startWebview(activity.context, "活动详情", url, true);
            } else if (url.contains("map.baidu.com")) {
                ret = true;
                try {
                    final String address = 
                            url.substring(url.lastIndexOf("&title=") + "&title=".length(), 
                                    url.lastIndexOf("&content="));
                    final String locationString = 
                            url.substring(url.lastIndexOf("location=") + "location=".length(), 
                                    url.lastIndexOf("&title="));
                    String latitude = locationString.split(",")[0];
                    String longitude = locationString.split(",")[1];
                    Bundle bundle = new Bundle();
                    bundle.putString("lng", longitude);
                    bundle.putString("lat", latitude);
                    bundle.putString("address", URLDecoder.decode(address, "utf-8"));
                    IntentHelper.startActivityWithBundle(activity.context, MapActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A link without those parts is left to the web view to load.
                    ret = false;
                }
            } else {
                // Any other http link opens in a new web view screen with an empty title instead
                // of loading here.
                ret = true;
                IntentHelper.startWebview(activity.context, "", url, false);
            }
        } else if (url.startsWith("tel:")) {
            // ACTION_DIAL opens the dialer with the number filled in and places no call. Without a
            // dialer this is only logged and false is returned, as for mail below.
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                activity.startActivity(intent);
                ret = true;
            } catch (ActivityNotFoundException e) {
                Logger.error("Error dialing " + url + ": " + e.toString());
            }
        } else if (url.startsWith("mailto:")) {
            try 
            {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                activity.startActivity(i);
                ret = true;
            } catch (ActivityNotFoundException e) 
            {
                Logger.error("Error sending email " + url + ": " + e.toString());
            }
        } else {
            // The base WebViewClient returns false, so the web view loads the URL itself.
            ret = super.shouldOverrideUrlLoading(view, url);
        }
        return ret;
    }
    
    final BusinessDetailActivity activity;
}
