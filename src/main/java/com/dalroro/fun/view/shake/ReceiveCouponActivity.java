/*
 * Shows a coupon's web page and lets the user receive the coupon, either free or by spending
 * points. onCreate reads the coupon fields from the intent extras, builds the views and loads the
 * page. The web clients, listeners, handler and progress task in this package all read and write
 * its package-private fields, which act as their shared state. Progress runs as a loop: page
 * events and Chrome progress set progressTarget, CouponProgressTask steps progressValue on the
 * handler, and the fade's end makes the handler reset the bar.
 */
package com.dalroro.fun.view.shake;

import android.animation.LayoutTransition;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalroro.android.common.utils.Logger;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.api.SellerRequest;
import com.dalroro.fun.utils.ViewImagesJsInteration;
import com.dalroro.fun.widget.WebKitView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ReceiveCouponActivity extends BaseActivity {

	/**
	 * Read from extra key2. When true, both the back key and the close button finish the activity
	 * at once instead of walking the web history.
	 */
	boolean needBack;

	/**
	 * Milliseconds between progress steps: 30 while loading, 10 once Chrome reports 100, and set
	 * back to 30 by CouponResetHandler.
	 */
	int progressDelay = 30;
	/**
	 * Percentage the bar moves toward. It is set from Chrome progress reports and forced to 100
	 * when a page finishes; progressValue below is the percentage currently drawn.
	 */
	int progressTarget;
	int progressValue = 0;
	
	/**
	 * Created by a field initializer, so it exists before onCreate. It receives both the posted
	 * progress steps and the reset message sent when the fade ends.
	 */
	Handler handler = new CouponResetHandler(this);
	AlphaAnimation fadeAnimation;
	private String url;
	private boolean needHead;
	private String couponId;
	private boolean useRedirect = false;
	private TextView submitButton;
	ProgressBar progressBar;
	/**
	 * Read from extra key3. Zero or less marks a free coupon: the button reads 免费领取 and no
	 * confirmation dialog is shown.
	 */
	int pointsCost;
	Runnable progressTask = new CouponProgressTask(this);
	WebKitView webView;
	/**
	 * Title passed in the intent. When empty, CouponWebChromeClient shows the page's own title
	 * instead.
	 */
	String title;
	TextView titleView;

	/**
	 * 兑换优惠券
	 */
	final void exchangeCoupon() {
		// The button stays disabled until CouponExchangeCallback re-enables it on any reply, so
		// repeated taps cannot send a second exchange while one is in flight.
		getView(R.id.tv_submmit).setEnabled(false);

		showProgressDialog("兑换中...");
		newNetRequest(new CouponExchangeCallback(this), 35).requestShakeAccept(
				couponId, 2);
	}
	

	/**
	 * Must run after setContentView, because it looks up the web view and progress bar that the
	 * clients and progress task depend on. It must also run before any page load, so the clients
	 * are attached first.
	 */
	private void setupViews() {
		if (!StringUtils.isEmpty(title)) {
			titleView = createTitleTextView(title);
		} else {
			titleView = createTitleTextView("");
		}
		TextView cancel = createTextButton(R.id.close_button,	
				R.drawable.cancel_icon, R.string.back);
		cancel.setOnClickListener(new CouponBackClickListener(this));

		// Fades the progress bar from opaque to transparent over 500 ms; the listener's end
		// callback then triggers the reset.
		fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeAnimation.setDuration(500);
		fadeAnimation.setAnimationListener(new CouponAnimationListener(this));

		webView = (WebKitView) findViewById(R.id.content_wv);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// A max of 100 matches the 0 to 100 scale of WebChromeClient progress, so reported values
		// map directly onto the bar.
		progressBar.setMax(100);
		// 设置可以支持缩放
		webView.getSettings().setSupportZoom(true);
		// 设置出现缩放工具
		webView.getSettings().setBuiltInZoomControls(true);
		// 阻塞网络传输图片
		webView.getSettings().setBlockNetworkImage(true);
		String userAgent = webView.getSettings().getUserAgentString();
		System.err.println("userAgent:" + userAgent);
		// setDisplayZoomControls exists only from API 11. It keeps pinch zoom available while
		// hiding the on-screen zoom buttons.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setDisplayZoomControls(false);
		}

		webView.setWebViewClient(new CouponWebViewClient(this));
		webView.setDownloadListener(new CouponDownloadListener(this));
		webView.setWebChromeClient(new CouponWebChromeClient(this));
		// Page scripts reach the ViewImagesJsInteration object through the global name
		// JsInteration.
		webView.addJavascriptInterface(new ViewImagesJsInteration(context),
				"JsInteration");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			LayoutTransition transition = new LayoutTransition();
			// Both change animators reuse the default CHANGE_APPEARING animator, so siblings in
			// menu_content move the same way whether a child appears or disappears.
			transition.setAnimator(LayoutTransition.CHANGE_APPEARING, transition.getAnimator(LayoutTransition.CHANGE_APPEARING));
			transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, transition.getAnimator(LayoutTransition.CHANGE_APPEARING));
			((ViewGroup) getView(R.id.menu_content)).setLayoutTransition(transition);
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_coupon);

		submitButton = (TextView) getView(R.id.tv_submmit);
		submitButton.setOnClickListener(new CouponClickListener(this));

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			title = bundle.getString("title");
			url = bundle.getString("url");
			needHead = bundle.getBoolean("isNeedHead");
			needBack = bundle.getBoolean("key2");
			couponId = bundle.getString("key1");
			pointsCost = bundle.getInt("key3");
			if (pointsCost <= 0) {
				submitButton.setText("免费领取");
			}
		}
		// Runs after the extras are read because the title view is built from title.
		setupViews();

		if (useRedirect) {
			if (!url.startsWith("http://app.service.example/api/redirect")
					&& !url.startsWith("http://app.service.example//app/mobfare")) {
				try {
					String uri = URLEncoder.encode(url, "UTF-8");
					url = "http://app.service.example/api/redirect?uri=" + uri;
				} catch (UnsupportedEncodingException e) {
					Logger.error("WebviewActivity", "URLEncoder error",
							e);
				}
			}
		}

		// When isNeedHead is set, the page is requested with the extra HTTP headers that
		// SellerRequest.buildParams returns for this URL.
		if (needHead) {
			webView.loadUrl(url, SellerRequest.buildParams(context, url));
		} else {
			webView.loadUrl(url);
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// The web view is destroyed before the activity's own teardown runs.
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key follows the same rule as the close button. Returning true stops the default
		// handling, so back never finishes the activity while there is still web history to step
		// back through.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack() && !needBack) {
				webView.goBack();
			} else {
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
