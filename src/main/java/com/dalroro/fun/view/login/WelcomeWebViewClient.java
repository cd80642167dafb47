/*
 * Drives the welcome page's load state. Each page start shows the bar, blocks network images and
 * restarts the tick chain. Each page finish unblocks images, sets the target to 100 and restarts
 * the chain, so the bar runs to full and then fades.
 */
package com.dalroro.fun.view.login;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WelcomeWebViewClient extends WebViewClient {

	final FisrtLoginWelcomeActivity activity;

	WelcomeWebViewClient(FisrtLoginWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		// Images blocked during loading are fetched now that the page has finished.
		activity.webView.getSettings().setBlockNetworkImage(false) ;
		activity.progress = 100 ;
		// A tick chain still running is dropped first, so only one chain moves the bar.
		activity.handler.removeCallbacks(activity.progressRunnable);
		activity.handler.postDelayed(activity.progressRunnable, activity.progressDelay) ;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		super.onPageStarted(view, url, favicon);
		
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.webView.getSettings().setBlockNetworkImage(true) ;
		// Removing first keeps a single chain when pages start back to back.
		activity.handler.removeCallbacks(activity.progressRunnable);
		activity.handler.postDelayed(activity.progressRunnable, activity.progressDelay) ;
	}

}
