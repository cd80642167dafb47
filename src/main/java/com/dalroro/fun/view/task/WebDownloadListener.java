/*
 * Handles downloads started inside the detail web view. It logs the content length and opens the
 * URL with an ACTION_VIEW intent, leaving the choice of app to the system. The user agent, content
 * disposition and MIME type are not used.
 */
package com.dalroro.fun.view.task;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.dalroro.android.common.utils.Logger;

class WebDownloadListener implements DownloadListener{

    final TaskDetailActivity activity;

    WebDownloadListener(TaskDetailActivity instance){
        this.activity = instance;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {

        Logger.log("文件大小="+contentLength);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);

    }

}
