/*
 * A WebView that sets itself up in every constructor through webSetting. It applies a grey
 * background, focus, JavaScript, no zoom, no caching, DOM and database storage, and a one-time
 * user-agent suffix. A WebViewClient keeps followed links loading in this view. A WebChromeClient
 * asks the user in a dialog before answering a page's location request.
 */
package com.dalroro.fun.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class WebKitView extends WebView {

	/**
	 * Kept for the database directory lookup and as the context of the location dialog.
	 */
	Context context;
	public WebKitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		webSetting();
	}

	public WebKitView(Context context) {
		super(context);
		this.context = context;
		webSetting();
	}

	public WebKitView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		webSetting();
	}

	private void webSetting() {
		setBackgroundColor(Color.parseColor("#f4f4f4"));
		requestFocus();
		requestFocusFromTouch();
		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webSet = getSettings();

		webSet.setUseWideViewPort(false);
		webSet.setBuiltInZoomControls(true);
		webSet.setSupportZoom(true);
		webSet.setJavaScriptEnabled(true);
		webSet.setJavaScriptCanOpenWindowsAutomatically(true);
		// These later calls override the zoom settings made just above, so zoom ends up disabled.
		webSet.setBuiltInZoomControls(false);
		webSet.setSupportZoom(false);
		
		webSet.setDefaultTextEncodingName("utf-8");// 设置编码格式
		webSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
		String ua = webSet.getUserAgentString();
		
		// The endsWith check appends the suffix only once, so running the setup again on the same
		// settings does not repeat it.
		if(!ua.endsWith("Examplesoft/WebView(Version 2.0)")){
			webSet.setUserAgentString(ua + " " + "Examplesoft/WebView(Version 2.0)");
		}
		
		webSet.setDatabaseEnabled(true);
		// A private app directory named "database" that serves as the geolocation database path.
		String dir = context.getDir("database",
				Context.MODE_PRIVATE).getPath();
		webSet.setGeolocationEnabled(true);
		webSet.setGeolocationDatabasePath(dir);
		webSet.setDomStorageEnabled(true);

		setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads the link in this same view rather than leaving it to another app.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}

		});
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin,
					final GeolocationPermissions.Callback callback) {
				new AlertDialog.Builder(context)
						.setMessage(origin + " 请求获取您的位置信息")
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The third argument false means the choice is not
										// remembered, so the prompt appears on every request.
										callback.invoke(origin, true, false);
									}
								})
						.setNegativeButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										callback.invoke(origin, false, false);
									}
								})
						.setOnCancelListener(
								new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										// Closing the dialog without choosing counts as a denial,
										// so the callback is always answered.
										callback.invoke(origin, false, false);
									}
								}).show();
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		});
	}

	private WebSettings webSet;

	/**
	 * Only passes the client on to the base class.
	 */
	@Override
	public void setWebViewClient(WebViewClient client) {
		super.setWebViewClient(client);
	}

}
