/*
 * Hands any download that the coupon web view starts over to the system. It fires an ACTION_VIEW
 * intent for the download URL, so whichever app claims that URL handles the file. The content
 * length is only written to the debug log.
 */
package com.dalroro.fun.view.shake;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.dalroro.android.common.utils.Logger;

class CouponDownloadListener implements DownloadListener {

	final ReceiveCouponActivity activity ;

	CouponDownloadListener(ReceiveCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		Logger.debug("文件大小=" + contentLength);
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);

	}
}
