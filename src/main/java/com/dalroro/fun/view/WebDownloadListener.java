/*
 * Hands each WebView download to another app: it logs the content length and starts an ACTION_VIEW
 * intent for the download URL.
 */
package com.dalroro.fun.view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.dalroro.android.common.utils.Logger;

class WebDownloadListener implements DownloadListener {
	final WebviewActivity	activity;
	WebDownloadListener(final WebviewActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
		Logger.log("文件大小=" + contentLength);
		// 利用intent打开浏览器下载文件
		Uri uri = Uri.parse(url);
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// If no installed app can handle the URI, startActivity throws ActivityNotFoundException,
		// and nothing here catches it.
		activity.startActivity(intent);
	}

}
