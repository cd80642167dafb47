/*
 * Splash activity for app start. On first run, or on the first run after the version name changes,
 * it shows a guide of images before initialisation; otherwise it initialises at once.
 * Initialisation sends an init request, and InitResultHandler then enters the main screen, offers
 * a retry through handler, or offers to exit. Entering the main screen waits so the splash stays
 * visible for at least splashDelay after onCreate. Location is requested at start with a listener
 * that ignores the result, and onDestroy stops the location client and clears pending handler
 * work.
 */
package com.dalroro.fun;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalroro.android.common.utils.Logger;
import com.dalroro.fun.api.SellerRequest;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.MainActivity;
import com.dalroro.fun.widget.AdvertLayout;
import com.dalroro.fun.widget.BaiduOrientation;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 应用启动界面
 *
 */
public class AppStartActivity extends BaseActivity {

	/**
	 * Created in the constructor. It reruns initApp for any message (the retry path) and also
	 * carries the delayed OpenMainRunnable.
	 */
	Handler handler;
	/**
	 * Minimum splash time in milliseconds, measured from startTime.
	 */
	private final long splashDelay = 2000;
	private long startTime;

	public AppStartActivity() {
		handler = new StartHandler(this);
	}

	/**
	 * 启动页消失或划过后进入初始化阶段
	 * 
	 * @param target
	 */
	void onGuideFinished(View target) {
		// Both values are written so checkFirstStart skips the guide until the version name
		// changes; the key spelling must match the one read there.
		getSharedPreferences("fun", MODE_PRIVATE)
				.edit()
				.putBoolean("isFisrtStart", true)
				.commit();
		getSharedPreferences("fun", MODE_PRIVATE)
				.edit()
				.putString("getVersionName", getVersionName())
				.commit();
		GONE(target);
		VISIBLE(getView(R.id.loading_layout));
		initApp();
	}

	/**
	 * 设置状态栏
	 */
	private void setupStatusBar() {
		if (Build.VERSION.SDK_INT >= 21) {
			// Translucent status bar
			Window window = getWindow();
			// Clear Flag First
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			// Flowing screen style
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			// Fullscreen
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * 请求百度地图定位
	 */
	private void requestLocation() {
		/* 调起百度地图定位,监听器为空操作 */
		BaiduOrientation.getInstance().baiduOrientation(context, new NoOpLocationListener(this));
	}

	/**
	 * 初始化应用
	 */
	final void initApp() {
		VISIBLE(getView(R.id.loading_layout));
		// The result arrives in InitResultHandler, which hides the loading layout again before
		// acting.
		newNetRequest(new InitResultHandler(this), 1).requestInit();
	}

	/**
	 * 进入主界面, 启动页至少显示splashDelay毫秒
	 */
	final void enterMain() {
		long spendTime = System.currentTimeMillis() - startTime;
		// Example: if init finishes 500 ms after onCreate, the main screen opens after another
		// 1500 ms. At exactly 2000 ms it is still scheduled, with a delay of 0.
		if (spendTime > splashDelay) {
			IntentHelper.startActivity(context, MainActivity.class);
			finish();
			overridePendingTransition(R.anim.shrink_center, R.anim.translate_down_out);
		} else {
			handler.postDelayed(new OpenMainRunnable(this), splashDelay - spendTime);
		}
	}

	/**
	 * 检查是否第一次启动, 或是否是升级后第一次启动
	 * 
	 * @return 是否显示了引导页
	 */
	private boolean checkFirstStart() {
		SharedPreferences sp = getSharedPreferences("fun", MODE_PRIVATE);
		final String K_START = "isFisrtStart";
		boolean hasStart = sp.getBoolean(K_START, false);
		String now = getVersionName();
		String last = sp.getString("getVersionName", "");
		// The stored default is empty, so a first install also counts as a new version.
		boolean isNewVersion = !now.equals(last);
		// Returning true defers initApp until the guide ends in onGuideFinished.
		if (!hasStart || isNewVersion) {
			showGuide();
			return true;
		} else {
			return false;
		}
	}

	private final int[] imageIds = new int[] { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3 };

	private void showGuide() {
		AdvertLayout view = (AdvertLayout) getView(R.id.adver_layout);
		view.isShowLastFlag(false);
		view.createSolidCircle(getResources().getColor(R.color.pagerSelectedColor), getResources().getColor(R.color.pagerNormalColor));
		List<Object> datas = new ArrayList<Object>();
		for (int id : imageIds) {
			datas.add(id);
		}
		// A fourth item, 0, follows the three drawable ids in the data handed to AdvertLayout.
		datas.add(0);
		view.setAdvertData(datas, "");
		view.setOnAdvertClick(new AdvertClickHandler(this, view));
		view.setOnPagerChanged(new AdvertPageChangeListener(this, view));
	}

	/**
	 * 获取应用的版本号
	 * 
	 * @return
	 */
	private String getVersionName() {
		PackageManager manager = getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info.versionName;
	}
// 启动页结束效果
	@Override
	public void finish() {
		super.finish();
		// Applies the fade-out exit animation to every finish call, including those from the
		// dialogs and from OpenMainRunnable.
		overridePendingTransition(0, R.anim.fade_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 开启沉浸式状态栏
		setupStatusBar();
		// Recorded before the init work starts, so enterMain measures the splash time from
		// creation.
		startTime = System.currentTimeMillis();
		// 关闭log
		Logger.setDebug(false);
		SellerRequest.setDebug(false);
		com.umeng.analytics.f.c(this);
		com.umeng.analytics.f.a(true);
		setContentView(R.layout.activity_app_start);
		requestLocation();
		if (!checkFirstStart()) {
			initApp();
		}
	}

	@Override
	protected void onDestroy() {
		// Drops pending retry messages and a scheduled OpenMainRunnable so they do not act on a
		// destroyed activity.
		handler.removeCallbacksAndMessages(null);
		BaiduOrientation orientation = BaiduOrientation.getInstance();
		/* 百度地图:退出时停止服务 */
		orientation.getLocationClient().stop();
		super.onDestroy();
	}


}
