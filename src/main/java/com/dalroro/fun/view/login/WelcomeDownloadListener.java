/*
 * Handles downloads started from the welcome page's WebView. It logs the reported content length
 * and passes the URL in an ACTION_VIEW intent to whichever app handles it, so the file is not
 * fetched inside the WebView.
 */
package com.dalroro.fun.view.login;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.dalroro.android.common.utils.Logger;

class WelcomeDownloadListener implements DownloadListener {

	final FisrtLoginWelcomeActivity activity;

	WelcomeDownloadListener(FisrtLoginWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		Logger.debug("文件大小=" + contentLength);
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}

}
