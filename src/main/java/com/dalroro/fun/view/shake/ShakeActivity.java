/*
 * Runs the shake-to-win screen, which has two modes switched by tabs: 1 for the red tab and 2 for
 * the price tab. onResume attaches ShakeSensorListener to the accelerometer. A strong shake plays
 * a sound and starts the cat animation, and that animation's end calls requestShake with the
 * current mode and location. Results appear in the prize or red-packet layouts, which back and
 * close animate away before the activity may finish. A shared red packet is claimed after a
 * shareComplete broadcast, and two web views show the shake records for each mode.
 */
package com.dalroro.fun.view.shake;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.api.SellerRequest;
import com.dalroro.fun.bean.ShakeBean;
import com.dalroro.fun.utils.ViewAnimator;
import com.dalroro.fun.utils.WeChatShare;
import com.dalroro.fun.widget.BaiduOrientation;
import com.dalroro.fun.widget.ShakeScrollView;
import com.dalroro.fun.widget.droidflakes.FlakeView;

public class ShakeActivity extends BaseActivity implements View.OnClickListener {
	ImageView shakeImage;
	/**
	 * 1 while the red tab is selected and 2 for the price tab. It is sent with each shake request
	 * and can be chosen at launch through extra key1.
	 */
	int shakeMode = 1;

	MediaPlayer mediaPlayer;
	FlakeView flakeView;
	ViewAnimator shakeAnimator;
	RotateAnimation catAnimation;
	View catView;
	ShakeScrollView scrollView;

	/**
	 * Set by ShakeSensorListener when a shake starts the animation, so that later readings do not
	 * restart it.
	 */
	boolean shakeTriggered;
	/**
	 * Guards closeOrFinish so a second back press during the scale-out does not start another one.
	 * ShakeAnimationCallback.onEnd clears it.
	 */
	boolean animating;

	private SensorManager sensorManager;
	private LinearLayout flakeContainer;
	private TextView redTabTop;
	private TextView priceTabTop;
	private TextView redTabBottom;
	private TextView priceTabBottom;
	WebView webViewRed;
	WebView webViewPrice;
	/**
	 * Bitmap handed to the WeChat share. It is recycled and set to null when the result layout's
	 * close animation ends.
	 */
	Bitmap snapshot;

	/**
	 * Created lazily on the first share together with shareHelper. onDestroy unregisters it only
	 * if it was created.
	 */
	BroadcastReceiver shareReceiver;
	WeChatShare shareHelper;
	/**
	 * Location strings sent with each shake request; they are null until assigned.
	 */
	String longitude;
	String latitude;

	/**
	 * Created with the activity. It is registered only between onResume and onPause.
	 */
	SensorEventListener sensorListener = new ShakeSensorListener(this);

	private void loadShakeRecord(WebView webView, String url) {
		// The record page is requested with the headers SellerRequest.buildParams builds for its
		// URL. ShakeWebViewClient receives both the activity and the web view it serves.
		webView.loadUrl(url, SellerRequest.buildParams(context, url));
		webView.setWebViewClient(new ShakeWebViewClient(this, webView));
	}

	void grabRedPacket(ShakeBean bean) {
		// Called after a successful share. It requests acceptance of the bean's id, and the reply
		// goes to ShareResultCallback, which also holds the bean.
		showProgressDialog("正在领取红包...");
		newNetRequest(new ShareResultCallback(this, bean), 35).requestShakeAccept(bean.id, 1);
	}
	

	void showRetryDialog(final ShakeBean bean, String msg) {
		// Shows the message with a 重试 button. ReceiveDialogListener is given the same bean.
		Dialog.showSelectDialogCustomConfirm(context , msg, "重试",  new ReceiveDialogListener(this, bean));
	}
	

	/**
	 * 请求摇一摇
	 */
	final void requestShake() {
		// Sends the current shakeMode along with latitude and longitude; the reply goes to
		// ShakeResponseCallback.
		showProgressDialog("");
		newNetRequest(new ShakeResponseCallback(this), 34).requestShake(
				shakeMode, latitude, longitude);
	}

	void playSound(final int soundResId) {
		// The player is created only once, for the first resource id passed. Later calls replay
		// that same sound even if a different soundResId is given.
		if (mediaPlayer == null) {
			mediaPlayer = MediaPlayer.create(context, soundResId);
			mediaPlayer
					.setOnCompletionListener(new ShakeSoundCompletionListener(
							this));
		}
		mediaPlayer.start();
	}

	private void applyIntentMode() {
		// Must run after bindViews, because onClick touches the tab views it finds.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			shakeMode = bundle.getInt("key1");
		}
		// Any value other than 1 selects the price tab. An extras bundle without key1 gives 0,
		// which also lands here. A throwaway View carrying the price_tv id is passed to onClick so
		// the switch runs exactly as a tap would, setting shakeMode to 2.
		if (shakeMode != 1) {
			View tempView = new View(context);
			tempView.setId(R.id.price_tv);
			onClick(tempView);
		}
	}

	private void startOrientationTracking() {
		BaiduOrientation orientation = BaiduOrientation.getInstance();
		// BaiduOrientation is obtained as a shared instance, and ShakeLocationListener receives
		// its callbacks for this activity.
		orientation.baiduOrientation(context, new ShakeLocationListener(this));
	}

	/**
	 * 显示结果
	 * @param msg
	 */
	final void showResultDialog(String msg) {
		// Shows the message with 确定 and 查看积分 buttons; PointsRecordDialogListener handles the
		// choice.
		Dialog.showSelectDialogCustomButtonName(context, msg, "确定", "查看积分",
				new PointsRecordDialogListener(this));
	}
	

	/**
	 * 设置摇一摇的历史
	 */
	private void setupWebViews() {
		// Must run after bindViews, since it posts to scrollView. Both record pages use the same
		// loader and differ only in their type query value.
		webViewRed = (WebView) getView(R.id.webview_shake_red);
		webViewPrice = (WebView) getView(R.id.webview_shake_price);
		scrollView.post(new ShakeLayoutRunnable(this));
		loadShakeRecord(webViewRed, "https://app.service.example/app/shake/record?type=1");
		loadShakeRecord(webViewPrice, "https://app.service.example/app/shake/record?type=2");
	}

	private void bindViews() {
		createBackButton()
		.setOnClickListener(this);

		getView(R.id.btn_bottom_X).setOnClickListener(this);
		getView(R.id.btn_bottom_X2).setOnClickListener(this);
		getView(R.id.snapshot_share).setOnClickListener(this);

		catView = getView(R.id.cat_image);
		flakeContainer = (LinearLayout) getView(R.id.flake_continer);

		redTabTop = (TextView) getView(R.id.red_tv);
		priceTabTop = (TextView) getView(R.id.price_tv);
		redTabTop.setOnClickListener(this);
		priceTabTop.setOnClickListener(this);

		redTabBottom = (TextView) getView(R.id.red_tv2);
		priceTabBottom = (TextView) getView(R.id.price_tv2);
		redTabBottom.setOnClickListener(this);
		priceTabBottom.setOnClickListener(this);

		scrollView = (ShakeScrollView) getView(R.id.mainlayout);
		// The scroll view is given the pull-up area, both record web views and the cat view. The
		// reset runnable is posted so it runs only after the view is attached and laid out.
		scrollView.setPullToUpView(getView(R.id.webview_height_layout));
		scrollView.setRedIntroView(getView(R.id.webview_shake_red));
		scrollView.setPriceIntroView(getView(R.id.webview_shake_price));
		scrollView.setCatHand(catView);
		scrollView.post(new ShakeScrollResetRunnable(this));

		shakeImage = (ImageView) getView(R.id.plat_cat_image);
		// Posted so the card height is computed after the image has been attached.
		shakeImage.post(new ShakeCardSizeTask(this));
	}

	/**
	 * Needs flakeContainer from bindViews and shakeAnimator from onCreate. createRotateSequence
	 * builds the animation that ShakeSensorListener starts, and ShakeFlakeListener sends the shake
	 * request when that animation ends.
	 */
	private void setupFlakes() {
		flakeView = new FlakeView(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The view uses no layer here; onDestroy switches it to a software layer.
			flakeView.setLayerType(View.LAYER_TYPE_NONE, null);
		}
		flakeContainer.addView(flakeView);
		catAnimation = shakeAnimator.createRotateSequence(flakeView,
				flakeContainer, catView, new ShakeFlakeListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 reloads the price record page; the result code is not checked.
		if (requestCode == 100) {
			webViewPrice.reload();
		}
	}
	
	void closeOrFinish() {
		// If a result layout is open, it is scaled out instead of finishing the activity.
		// receive_prize_layout is chosen when both layouts are showing. Only when neither layout
		// is shown does the activity finish.
		if (getView(R.id.receive_prize_layout).isShown()
				|| getView(R.id.red_layout).isShown()) {
			if (!animating) {
				animating = true;
				View hiddenView = getView(R.id.receive_prize_layout)
						.isShown() ? getView(R.id.receive_prize_layout)
						: getView(R.id.red_layout);
				shakeAnimator.animateScaleOut(
						hiddenView,
						new ShakeAnimationCallback(this),
						getView(R.id.receive_prize_layout),
						getView(R.id.red_layout),
						getView(R.id.cancel),
						getView(R.id.cancel2));
			}
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			closeOrFinish();
			break;
		case R.id.red_tv:
		case R.id.red_tv2:
			// Each tab row has a top and a bottom copy. Both copies of the selected tab are
			// disabled so it cannot be tapped again, and only the matching record page is kept
			// visible.
			shakeMode = 1;
			redTabTop.setEnabled(false);
			priceTabTop.setEnabled(true);
			redTabTop.setBackgroundResource(R.drawable.text_bg);
			priceTabTop.setBackgroundResource(R.drawable.text_bg2);

			redTabBottom.setEnabled(false);
			priceTabBottom.setEnabled(true);
			redTabBottom.setBackgroundResource(R.drawable.text_bg);
			priceTabBottom.setBackgroundResource(R.drawable.text_bg2);
			((ImageView) getView(R.id.cat_image))
					.setImageResource(R.drawable.red_cat_icon);
			GONE(getView(R.id.webview_shake_price));
			getView(R.id.webview_shake_red).setFocusable(false);
			VISIBLE(getView(R.id.webview_shake_red));
			break;
		case R.id.price_tv:
		case R.id.price_tv2:
			// Mirrors the red case for mode 2: the price tab in both rows is disabled, the
			// alternate backgrounds are applied, and only the price record page stays visible.
			shakeMode = 2;
			priceTabTop.setEnabled(false);
			redTabTop.setEnabled(true);
			redTabTop.setBackgroundResource(R.drawable.text_bg3);
			priceTabTop.setBackgroundResource(R.drawable.text_bg4);

			priceTabBottom.setEnabled(false);
			redTabBottom.setEnabled(true);
			redTabBottom.setBackgroundResource(R.drawable.text_bg3);
			priceTabBottom.setBackgroundResource(R.drawable.text_bg4);
			((ImageView) getView(R.id.cat_image))
					.setImageResource(R.drawable.price_cat_icon);
			GONE(getView(R.id.webview_shake_red));
			getView(R.id.webview_shake_price).setFocusable(false);
			VISIBLE(getView(R.id.webview_shake_price));
			break;
		case R.id.btn_bottom_X:
		case R.id.btn_bottom_X2:
			closeOrFinish();
			break;
		case R.id.snapshot_share:
			// The share button's tag holds the ShakeBean for the current result.
			ShakeBean bean = (ShakeBean) getView(R.id.snapshot_share).getTag();
			if (shareHelper == null) {
				shareHelper = new WeChatShare(context);
				shareReceiver = new ShakeResultReceiver(this, v);
				// From API 33 the exported flag can be passed. RECEIVER_NOT_EXPORTED limits the
				// receiver to broadcasts from this app.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					registerReceiver(shareReceiver, new IntentFilter("shareComplete"),
							Context.RECEIVER_NOT_EXPORTED);
				} else {
					registerReceiver(shareReceiver, new IntentFilter("shareComplete"));
				}
			}
			showProgressDialog("正在启动微信");
			shareHelper.shareWebpage(snapshot,  
					2, bean.shareTitle, bean.shareTitle, bean.shareUrl, "shakeRed");	
			// The button stays disabled until a failed share re-enables it through
			// ShakeResultReceiver, or until the result layout's close animation ends.
			v.setEnabled(false);
			break;
		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(Color.parseColor("#e44449"));
		}
		setContentView(R.layout.activity_shake);

		shakeAnimator = new ViewAnimator();

		// bindViews must come before applyIntentMode, setupFlakes and setupWebViews, which all use
		// the views it looks up.
		bindViews();

		applyIntentMode();

		setupFlakes();

		final int radius = getResources().getDimensionPixelOffset(
				R.dimen.shake_cat_rotate_offset);
		shakeAnimator.animateSwing(getView(R.id.clipright_image),
				getView(R.id.clipleft_image), radius);

		setupWebViews();

		startOrientationTracking();

		// The sensor manager is only fetched here. The listener is attached in onResume, which
		// always follows onCreate.
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	}

	@Override
	protected void onDestroy() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			flakeView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		if (shareReceiver != null) {
			unregisterReceiver(shareReceiver);
		}
		shakeAnimator = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeOrFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Stops accelerometer updates while paused, so shakes made while the screen is in the
		// background cannot trigger requests.
		sensorManager.unregisterListener(sensorListener);
		super.onPause();
	}

	@Override
	protected void onResume() {
		sensorManager.registerListener(sensorListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Dismisses any progress dialog still open when the screen is hidden, such as the one
		// shown while WeChat starts for a share.
		dismissProgressDialog();
		super.onStop();
	}
}
