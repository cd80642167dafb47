/*
 * Hosts one page in a WebKitView and hands its events to separate helper objects for links,
 * downloads, progress and the back button. The progress fields, handler and progressTask drive the
 * progress bar. onDestroy cancels progressTask before destroying the view. Back presses from the
 * key and from the title button end in the same WebBackClickListener.
 */
package com.dalroro.fun.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.api.SellerRequest;
import com.dalroro.fun.widget.WebKitView;

/**
 * In-app web page from the extras "title" and "url", loaded with the signed request headers. key1
 * false hides the title bar; key2 true makes back close the screen instead of going back in the
 * page history. The progress bar runs one step per tick towards the page's real progress and
 * fades out at 100.
 */
public class WebviewActivity extends BaseActivity {
	WebKitView webView;
	ProgressBar progressBar;
	TextView titleView;
	String title;
	Handler handler = new WebProgressHandler(this);
	Runnable progressTask = new WebProgressRunnable(this);
	/** The page's real progress. */
	int pageProgress;
	/** The progress shown. */
	int shownProgress;
	/** Milliseconds per progress step. */
	int stepDelay = 30;
	Animation fadeAnimation;
	boolean disableBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		// getExtras must not be null, because every value is read from it directly.
		Bundle bundle = getIntent().getExtras();
		title = bundle.getString("title");
		String url = bundle.getString("url");
		disableBack = bundle.getBoolean("key2");
		// An absent key1 reads as false, so the title bar shows only when the caller sets key1 to
		// true.
		if (!bundle.getBoolean("key1")) {
			GONE(findViewById(R.id.webviewTitle));
		}
		titleView = createTitleTextView(title == null ? "" : title);
		createBackButton().setOnClickListener(new WebBackClickListener(this));

		fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
		// The fade runs from opaque to transparent in 500 ms.
		fadeAnimation.setDuration(500);
		fadeAnimation.setAnimationListener(new WebAnimationListener(this));
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setMax(100);
		webView = (WebKitView) findViewById(R.id.webview);
		webView.setWebViewClient(new BusinessLinkWebViewClient(this));
		webView.setWebChromeClient(new WebProgressChromeClient(this));
		webView.setDownloadListener(new WebDownloadListener(this));
		webView.loadUrl(url, SellerRequest.buildParams(context, url));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The key press goes through the same handler as the title back button and is always
			// consumed.
			new WebBackClickListener(this).onClick(webView);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Removing progressTask first keeps a pending tick from touching the view after it is
		// destroyed.
		handler.removeCallbacks(progressTask);
		webView.destroy();
		super.onDestroy();
	}
}
