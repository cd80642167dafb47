/*
 * Web view client for the task detail screen. It hands tel: links to the dialer and mailto: links
 * to a viewing app, and leaves every other URL to the default handling. It also drives the
 * activity's loading state by reading and writing the activity's fields directly. Network images
 * are blocked while a page loads and unblocked when it finishes. The progress task is posted both
 * when a page starts and when it finishes. The loading view is hidden when a page finishes or
 * fails, so the activity's views must already be set up by initViews.
 */
package com.dalroro.fun.view.task;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalroro.android.common.utils.Logger;

class DetailWebViewClient extends WebViewClient{

    final TaskDetailActivity activity;

    DetailWebViewClient(TaskDetailActivity instance){
        this.activity = instance;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Starts true so that a tel: or mailto: link is consumed by this client; it drops to false
        // only when no app can take the intent.
        boolean result = true;
        if (url.startsWith("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(url));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Logger.error("Error dialing " + url + ": "
                        + ex.toString());
                result = false;
            }
        } else if (url.startsWith("mailto:")) {// 添加对email的支持
            try {
                Intent emailIntent = new Intent(Intent.ACTION_VIEW);
                emailIntent.setData(Uri.parse(url));
                activity.startActivity(emailIntent);
            } catch (ActivityNotFoundException ex) {
                Logger.error("Error sending email " + url + ": "
                        + ex.toString());
                result = false;
            }
        } else {
            // Any other scheme, including http, gets the base class decision, so such pages keep
            // loading inside the web view.
            result = super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Undoes the image block set in onPageStarted and initViews, so images load only once the
        // page itself has finished.
        activity.webView.getSettings().setBlockNetworkImage(false);
        // Sets the progress target to 100 and tags the web view TRUE, replacing the FALSE set in
        // initViews, to record that a page has finished.
        activity.loadProgress = 100;
        activity.webView.setTag(Boolean.TRUE);
        // Reposts the progress task after progressDelay ms, which is 30 unless changed.
        activity.handler.postDelayed(activity.progressTask, activity.progressDelay);
        activity.hideEmptyView();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.webView.getSettings().setBlockNetworkImage(true);
        activity.handler.postDelayed(activity.progressTask, activity.progressDelay);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // Hides the loading view before the default error handling, so a failed load does not
        // leave it on screen.
        activity.hideEmptyView();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

}
