/*
 * Hands any download the settled web view starts to another app by firing ACTION_VIEW on its URL;
 * user agent, disposition and MIME type are ignored, and the size is only logged.
 */
package com.dalroro.fun.view.service;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.dalroro.android.common.utils.Logger;

class SettledDownloadListener
implements DownloadListener {
    
    SettledDownloadListener(BusinessSettledActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long size) {
        Logger.debug("文件大小=" + size);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }
    
    final BusinessSettledActivity activity;
}
