/*
 * Turns every WebView download request into an ACTION_VIEW intent for the download URL, so another
 * app on the device opens the file rather than the WebView. The reported content length is only
 * logged.
 */
package com.dalroro.fun.view.playbar;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.dalroro.android.common.utils.Logger;

/** 
* 下载监听器
*/ 
class DetailDownloadListener implements DownloadListener {
	final PlayBarDetailActivity owner;
	DetailDownloadListener(PlayBarDetailActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		Logger.debug("文件大小="+contentLength);
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		owner.startActivity(intent);
	}
}
