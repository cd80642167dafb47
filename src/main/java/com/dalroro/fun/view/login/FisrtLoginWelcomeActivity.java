/*
 * Shows a welcome web page in a WebKitView and animates a progress bar toward the page's load
 * progress. The web and chrome clients write the target into progress, and WelcomeProgressRunnable
 * moves displayedProgress one unit per tick on handler. When both reach 100 the bar fades out, and
 * the fade's end message makes WelcomeProgressHandler reset the bar. initViews must bind the views
 * before loadUrl, because the callbacks use progressBar and webView.
 */
package com.dalroro.fun.view.login;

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
import com.dalroro.fun.utils.ViewImagesJsInteration;
import com.dalroro.fun.widget.WebKitView;

public class FisrtLoginWelcomeActivity extends BaseActivity {
	
	WebKitView webView; 

	ProgressBar progressBar;

	/** 页面标题 */
	String title;

	/** 标题view **/
	TextView titleView;

	AlphaAnimation fadeAnimation;

	/**
	 * Target value from the web callbacks, from 0 to 100; the runnable moves the bar toward it.
	 */
	int progress ;
 	
	/**
	 * Value actually shown on the bar, moved by one per tick.
	 */
	int displayedProgress = 0 ;

	/**
	 * Milliseconds between ticks; dropped to 10 once the page reports 100 and set back to 30 by
	 * the handler.
	 */
	int progressDelay = 30 ;
 
	Runnable progressRunnable = new WelcomeProgressRunnable(this) ;
	
	Handler handler = new WelcomeProgressHandler(this) ;

 
	private void initViews() {
		
		// Caps the title at 8 characters; applied only when the string resource is non-empty.
		InputFilter[] filters = {new InputFilter.LengthFilter(8)} ;
		
		title = getString(R.string.first_login_welcome);
		if ( !StringUtils.isEmpty(title) ) {
			titleView = createTitleTextView(title);
			titleView.setFilters(filters) ;
		} else {
			// With an empty resource title, WelcomeChromeClient fills this view with the page's
			// own title.
			titleView = createTitleTextView("");
		}
		findViewById(R.id.close).setOnClickListener(new WelcomeCloseClickListener(this));
		fadeAnimation = new AlphaAnimation(1f, 0f) ;
		fadeAnimation.setDuration(500) ;
		fadeAnimation.setAnimationListener(new WelcomeAnimationListener(this));
		webView = (WebKitView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setMax(100);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// Images stay blocked while loading; WelcomeWebViewClient.onPageFinished lifts the block.
		webView.getSettings().setBlockNetworkImage(true) ;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setDisplayZoomControls(false);
        }
 		webView.setWebViewClient(new WelcomeWebViewClient(this));
		webView.setDownloadListener(new WelcomeDownloadListener(this));
		webView.setWebChromeClient(new WelcomeChromeClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new ViewImagesJsInteration(context),
				"JsInteration");
	}

	@Override
	public void finish() {
		
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_webview);
		initViews();
		String url = "https://app.example//h5/welcome/detail";
		// The parameters built for this URL are passed to loadUrl as extra HTTP headers.
		webView.loadUrl(url, SellerRequest.buildParams(context, url));

	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// Releases the WebView's resources before the activity is torn down.
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();	
			// The back key leaves with the same slide-down exit as the close button and is
			// consumed.
			overridePendingTransition(0, R.anim.slide_top_to_bottom);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
 
}
