/*
 * Shows a web page in a WebView, with the URL taken from the intent extras and request headers
 * from SellerRequest.buildParams. onCreate must call initWebView before loadUrl, because that is
 * where the WebView and helpers are created. The title starts as a string resource, since
 * initWebView overwrites any title from the extras; SettledChromeClient later replaces it with
 * page titles. Progress fields are written by SettledChromeClient, and back always closes the
 * screen rather than stepping through web history.
 */
package com.dalroro.fun.view.service;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.api.SellerRequest;
import com.dalroro.fun.widget.WebKitView;

import java.util.Map;

public class BusinessSettledActivity extends BaseActivity {
	String title;
	String url;
	ProgressBar progressBar;
	int lastProgress=0;
	/**
	 * Latest page progress percentage, written by SettledChromeClient.
	 */
	int progress;
	TextView titleView;
	WebKitView webView;
	/**
	 * Starts at 30; SettledChromeClient sets it to 10 once a load reaches 100.
	 */
	int progressHold = 30;
	AlphaAnimation fadeAnimation;
	
	private void initWebView() {
		// Caps the title view at 8 characters, which also cuts page titles set later through
		// setText.
		InputFilter[] filters = {new InputFilter.LengthFilter(8)};
		title = getString(R.string.title_seller_settled);
		if(!StringUtils.isEmpty(title)) {
			titleView = createTitleTextView(title);
		} else {
			titleView = createTitleTextView("");
		}
		titleView.setFilters(filters);
		createTextButton(R.id.back_imgbtn, R.drawable.back_default, R.string.back)
		.setOnClickListener(new FinishClickListener(this));
        fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
        fadeAnimation.setDuration(500L);
        fadeAnimation.setAnimationListener(new SettledAnimationListener(this));
        webView = (WebKitView)findViewById(R.id.web_view);
        progressBar = (ProgressBar)findViewById(R.id.tProgressBar);
        progressBar.setMax(100);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setBlockNetworkImage(true);
		// setDisplayZoomControls exists only from Honeycomb on.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setDisplayZoomControls(false);
		}
        webView.setWebViewClient(new SettledWebViewClient(this));
        webView.setDownloadListener(new SettledDownloadListener(this));
        webView.setWebChromeClient(new SettledChromeClient(this));
	}
	
	Handler handler = new SettledProgressHandler(this);
    
    Runnable progressTask = new SettledProgressTask(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			title = bundle.getString("title");
			url = bundle.getString("url");
		}
		initWebView();
		Map<String, String> extraHeaders = SellerRequest.buildParams(context,url);
		webView.loadUrl(url, extraHeaders);
	}
	
	@Override
	protected void onDestroy() {
		if(webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
	
	/**
	 * Back finishes at once, even when the WebView has history; other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
