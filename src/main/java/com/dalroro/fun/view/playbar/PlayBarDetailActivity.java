/*
 * Detail screen for one shop item, opened with the shop id under key1 and the type under key2.
 * onCreate builds the views and requests the item; onResult loads its page into the web view and
 * sets up the countdown or the action button from its status. The action button leads through a
 * confirm dialog to exchange, and ExchangeCallback handles its reply. The web view client,
 * progress runnable, progress handler and fade animation share the progress fields to animate the
 * load bar.
 */
package com.dalroro.fun.view.playbar;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.RequestListener;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.RetryCallback;
import com.dalroro.fun.api.ShopRequest;
import com.dalroro.fun.bean.ShopBean;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.utils.ViewImagesJsInteration;
import com.dalroro.fun.view.login.LoginActivity;
import com.dalroro.fun.widget.CountDownView;
import com.dalroro.fun.widget.WebKitView;

/**
 * 详情页,支持积分兑换
 */
public class PlayBarDetailActivity extends BaseActivity implements
		RequestListener, RetryCallback {
	/**
	 * 要兑换的shopid
	 */
	public String shopId;
	/**
	 * 商品详情的类型, 传递参数key2. 1: 限时抢购; 2: 积分兑换
	 */
	public int type;

	/**
	 * Filled from the detail reply and null before that; ExchangeClickListener reads its point
	 * cost.
	 */
	ShopBean shop;

	// 详情界面
	WebKitView webView;
	// 加载进度条
	ProgressBar progressBar;
	private CountDownView countDownView;
	/**
	 * progress is the bar's current value, stepped toward targetProgress every progressDelay ms by
	 * ProgressRunnable; ProgressHandler resets it to 0.
	 */
	int progress = 0;
	int targetProgress;
	int progressDelay = 30;

	/**
	 * 兑换
	 */
	void exchange() {
		// Without a stored user id the login screen opens and no request is sent.
		if (StringUtils.isEmpty(UserPreferences.getInstance(context).getUid())) {
			// 未登录
			IntentHelper.startActivity(context, LoginActivity.class);
		} else {
			this.showProgressDialog("兑换中...");
			this.newNetRequest(new ExchangeCallback(this), 39)
					.requestConvertPay(shopId, type);
		}
	}

	/**
	 * 加载详情数据
	 */
	private void loadDetail() {
		// 加载商品详情的数据
		ShopRequest shopRequest = new ShopRequest(context, this);
		this.showLoadingView();
		shopRequest.requestShopDetail(shopId, type);
	}

	private void initViews() {
		// 标题
		if (type == 1) {
			createTitleTextView("限时抢购详情");
		} else {
			createTitleTextView("兑换详情");
		}

		// 倒计时
		countDownView = (CountDownView) getView(R.id.countdown);
		countDownView.setBackgroudColor(Color.parseColor("#cef37d2b"));
		countDownView.setTextColor(getResources().getColor(R.color.white));
		countDownView.setCountDownColor(Color.parseColor("#503630"));
		// 按钮
		actionButton = (TextView) getView(R.id.btn_action);
		// Only type 1 changes the button text; other types keep the layout's text.
		if (type == 1) {
			actionButton.setText("立即抢购");
		}
		actionButton.setOnClickListener(new ExchangeClickListener(this));

		// 标题
		createTextButton(R.id.layout_left, R.drawable.btn_back, R.string.back)
				.setOnClickListener(new BackClickListener(this));
		// 动画效果
		fadeAnimation = new AlphaAnimation(1f, 0f);
		fadeAnimation.setDuration(500);
		fadeAnimation.setAnimationListener(new AnimationEndListener(this));
		// 网页加载
		webView = (WebKitView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setMax(100);
		webView.setTag(false);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setBlockNetworkImage(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.addJavascriptInterface(new ViewImagesJsInteration(context),
				"JsInteration");

		// setDisplayZoomControls exists only from API 11, so older devices keep the on-screen zoom
		// buttons.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setDisplayZoomControls(false);
		}
		webView.setWebViewClient(new DetailWebViewClient(this));
		webView.setDownloadListener(new DetailDownloadListener(this));

		webView.setWebChromeClient(new DetailChromeClient(this));
	}

	/**
	 * 显示错误信息
	 */
	final void showAddressMismatch() {
		// Used for code -7 from ExchangeCallback; closes the progress dialog before showing the
		// message.
		this.dismissProgressDialog();
		Dialog.showRadioDialog(context, "您的常住地与当前位置不符，不能兑换该商品", null);
	}

	@Override
	public void onError(BaseHttpClient client, ResponseInfo resp, int errCode) {
		// Any request error clears the stored user info and opens the login screen, unless
		// LoginActivity reports it is already active.
		if (!LoginActivity.isActive()) {
			this.handleLoginError(errCode);
			UserPreferences.getInstance(context).clearUserInfo();
			IntentHelper.startActivity(context, LoginActivity.class);
		}
	}

	/**
	 * 显示详情界面
	 */
	@Override
	public void onResult(BaseHttpClient client, ResponseInfo resp,
			int code, ResultData rd) {
		// The progress dialog closes on every reply, but only responses with status code 38 update
		// the screen.
		this.dismissProgressDialog();
		if (resp.getStatusCode() == 38) {
			if (code == 1) {
				shop = (ShopBean) rd.getData();
				if (shop == null) {
					// 显示暂无内容
					showErrorView("暂无内容", null);
				} else {
					webView.loadUrl(shop.detailUrl);// 详情页面
					// Status 0 starts the countdown, -1 and 2 disable the button with a fixed
					// background color, and other values leave the button as initViews set it.
					switch (shop.status) {
					case 0: // 倒计时
						countDownView.setCountDownTime(shop.remainingTime,
								new CountEndListener(this));
						break;
					case -1: // 抢光
						actionButton.setText("抢光了");
						actionButton.setEnabled(false);
						actionButton.setBackgroundColor(Color
								.parseColor("#ce7e7f80"));
						break;
					case 2: // 已结束
						actionButton.setText("已结束");
						actionButton.setEnabled(false);
						actionButton.setBackgroundColor(Color
								.parseColor("#ce7e7f80"));
						break;
					}
					// Only one of the countdown layout and the action button is shown;
					// CountEndListener swaps them when time runs out.
					if (shop.status == 0) {
						VISIBLE(getView(R.id.layout_countdown));
					} else {
						VISIBLE(actionButton);
					}

					// A cost of zero or less on an enabled button shows 免费领取, as with cost 0 and
					// status 1, while status -1 keeps 抢光了 because that button is disabled.
					if (shop.convertIntegrals <= 0 && actionButton.isEnabled()) {
						// 显示免费领取
						actionButton.setText("免费领取");
					}
				}
			} else if (code == -400 || code == -100) {
				// -400 and -100 show a blank error view with retry, 0 shows no content without
				// retry, and other codes show a failure text whose retry calls onRetry.
				showErrorView("", this);
			} else if (code == 0) {
				// 显示暂无内容
				showErrorView("暂无内容", null);
			} else {
				// 显示重新加载button
				showErrorView("抱歉,数据获取失败了", this);
			}
		}

	}

	@Override
	public boolean onRequestStart(BaseHttpClient client, ResponseInfo resp) {
		this.showProgressDialog("加载中...");
		return false;
	}

	@Override
	public void onRetry() {
		loadDetail();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playbar_detail);

		Bundle extras = getIntent().getExtras();

		// A missing key2 reads as 0, which takes the same non-limited branches as 2.
		shopId = extras.getString("key1");
		type = extras.getInt("key2");

		initViews();
		loadDetail();
	}

	@Override
	protected void onDestroy() {
		// The web view is stopped, detached from its parent and destroyed before the base class
		// cleans up.
		if (webView != null) {
			// 释放资源
			webView.stopLoading();
			ViewGroup viewGroup = (ViewGroup) webView.getParent();
			if (viewGroup != null) {
				viewGroup.removeView(webView);
			}
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		switch (keyCode) {
		// Hardware back behaves like BackClickListener and always consumes the key.
		case KeyEvent.KEYCODE_BACK:
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			consumed = true;
			break;

		default:
			consumed = super.onKeyDown(keyCode, event);
			break;
		}
		return consumed;
	}

	Handler progressHandler = new ProgressHandler(this);
	Runnable progressRunnable = new ProgressRunnable(this);
	TextView actionButton;
	AlphaAnimation fadeAnimation;

}
