/*
 * Meant to run once layout has given scrollView its size; read earlier, getHeight() would still be
 * 0.
 */
package com.dalroro.fun.view.shake;

import android.webkit.WebView;

/**
 * 布局完成后把两个记录网页的高度设为滚动视图的高度, 上拉到位后记录铺满屏幕
 */
class ShakeLayoutRunnable implements Runnable {

	final ShakeActivity activity ;

	ShakeLayoutRunnable(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int height = activity.scrollView.getHeight();
		for (WebView webView : new WebView[] { activity.webViewRed, activity.webViewPrice }) {
			webView.getLayoutParams().height = height;
			// Changing LayoutParams.height alone does not re-measure the view, so a layout pass is
			// requested.
			webView.requestLayout();
		}
	}
}
