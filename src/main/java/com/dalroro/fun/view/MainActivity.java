/*
 * Main screen: a ViewPager of fragments switched by four bottom tabs, with home, a PlayBar index
 * and a shop always present and a profile page added only when a user id is stored. Tab clicks set
 * the page directly, a page change listener handles swipes, and a broadcast receiver listens for
 * login and logout actions. On start it initializes the push service, requests home data from a
 * posted runnable, and checks for an app update at most once per calendar day.
 */
package com.dalroro.fun.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalroro.android.common.utils.DateUtils;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.fun.MyApplication;
import com.dalroro.fun.R;
import com.dalroro.fun.api.SellerRequest;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.login.LoginActivity;
import com.igexin.sdk.PushManager;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

	public Handler handler = new Handler();
	
	protected ProgressDialog progressDialog;
	/* 各模块的ID数组*/
	final int tabIds[] = {
			R.id.tabHome,
			R.id.tabSale,
			R.id.tabShop,
			R.id.tabProfile
	};
	List fragments;
	View bottomBar;
	ViewPager viewPager;
	int selectedTab;
	
	/**
	 * Set by the first back press on the home page; a second press while it is set closes the
	 * activity.
	 */
	boolean exitPending = false;
	
	boolean tabClicked;
	
	View tabHome,tabSecond,tabThird,tabProfile;
	UserInfoFragment mineFragment;
	
	//用户登录,注销广播接收者
	BroadcastReceiver loginReceiver = new LoginStatusReceiver(this);
	
	HomeFragment homeFragment;
	UserPreferences userPrefs;

	private void initTabs()
	{ 
		bottomBar = findViewById(R.id.bottombar);
		fragments = new ArrayList();
		fragments.add(homeFragment);
		fragments.add(new PlayBarIndexFragment());
		
		fragments.add(new ShopFragment());
		if (!TextUtils.isEmpty(UserPreferences.getInstance(this).getUid()))
			fragments.add(mineFragment);
		
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// A limit of size-1 keeps every page alive, so switching tabs never rebuilds a fragment.
		viewPager.setOffscreenPageLimit(fragments.size()-1);
		viewPager.setAdapter(new MainPagerAdapter(this,getSupportFragmentManager()));
		// Every tab starts fully transparent before home is made opaque.
		for (int i=0;i<tabIds.length;i++)
		{ 
			View tab = findViewById(tabIds[i]);
			tab.setOnClickListener(this);
			ViewHelper.setAlpha(tab, 0f);
		}
		tabHome = findViewById(R.id.tabHome);
		tabSecond = findViewById(R.id.tabSale);
		tabThird = findViewById(R.id.tabShop);
		tabProfile = findViewById(R.id.tabProfile);
		// The pager starts on home, so its tab starts selected.
		ViewHelper.setAlpha(tabHome, 1f);
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
	}

	private void checkDailyUpdate()
	{ 
		// A time of 0 means no check was recorded, so one runs; otherwise it runs only when the
		// stored time falls on a different yyyy-MM-dd day than now.
		long lastCheckTime = userPrefs.getLastAppCheckTime();
		if ( lastCheckTime > 0)
		{ 
			long millis = System.currentTimeMillis();
			String lastDay = DateUtils.formatDate(lastCheckTime,"yyyy-MM-dd");
			String today = DateUtils.formatDate(millis,"yyyy-MM-dd");
			if ( lastDay.equals(today ))
				return;
		}
		
		checkUpdate(false);
	}
	
	public List getFragments()
	{ 
		return fragments;
	}
	
	protected Dialog showProgress(String msg)
	{// 显示加载对话框
		
		// A new dialog is made only when none is showing, so a call while one is visible returns
		// it unchanged. The custom layout is set after show(), replacing the dialog's own content;
		// an empty message falls back to a default text.
		if( progressDialog == null || !progressDialog.isShowing()){
			
			progressDialog = new ProgressDialog(this, R.style.progress_dialog);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			View contentView = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);
			progressDialog.setContentView(contentView);
			if (StringUtils.isEmpty(msg))
				msg = "加载中...";
			TextView textView = (TextView) contentView.findViewById(R.id.progressText);
			textView.setText(msg);
		}
		return progressDialog;
	}
	
	public void checkUpdate(boolean showProgress)
	{
			// The reply is handled by UpdateCallback.
			new SellerRequest(this, new UpdateCallback(this)).requestCheckUpdate( UserPreferences.getInstance(this).getAppId());
	}
	
	protected void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
			progressDialog.dismiss();
		}
		// Cleared even when nothing was showing, so the next showProgress builds a fresh dialog.
		progressDialog = null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 (login, which returns the code it was asked for) switches to the profile tab; code 101
		// refreshes the PlayBar index.
		if ( resultCode == 100 ){
			tabProfile.performClick();
		}else if ( resultCode == 101){
			for(Fragment frag : (List<Fragment>) fragments){
				if( frag instanceof PlayBarIndexFragment){
					((PlayBarIndexFragment)frag).refreshIndex();
				}
			}
		}
	}

	@Override
	public void onClick(View view) {

		int id = view.getId();
		//标记由底部标签触发的切换
		tabClicked = true;
		switch (id) {
		case R.id.tabHome:
			selectedTab = 0;
			viewPager.setCurrentItem(selectedTab,false);
			break;
		case R.id.tabSale:
			selectedTab = 1;
			viewPager.setCurrentItem(selectedTab, false);
			break;
		case R.id.tabShop:
			selectedTab = 2;
			viewPager.setCurrentItem(selectedTab,false);
			break;
		case R.id.tabProfile:
			// Without a stored user id the profile tab opens login for result 100 instead of
			// switching pages.
			if ( StringUtils.isEmpty(userPrefs.getUid())) {
				IntentHelper.startActivityForResultWithExtra(this, LoginActivity.class, 100);
			} else {
				selectedTab = 3;
				viewPager.setCurrentItem(selectedTab,false);
			}
			return;
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		PushManager.getInstance().initialize(this.getApplicationContext());
		setContentView(R.layout.activity_main);
		userPrefs = UserPreferences.getInstance(this);
		//homeFragment只实例化一次
		homeFragment = HomeFragment.getInstance(null);
		mineFragment = new UserInfoFragment();
		initTabs();
		// Posting to the pager runs the home data request after onCreate returns rather than
		// inside it.
		viewPager.post(new RequestHomeDataRunnable(this));
		
		homeFragment.setListener(new MainMenuVisibilityListener(this));
		
		checkDailyUpdate();
		//用户登录成功,注销通知。
		IntentFilter filter = new IntentFilter();
		filter.addAction("user_login_ok");
		filter.addAction("user_logout_ok");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(loginReceiver, filter);
		
		((MyApplication)getApplication()).addActivity(this);
	}
	

	@Override
	protected void onDestroy() {
		unregisterReceiver(loginReceiver);
		homeFragment.onDestroy();
		super.onDestroy();
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// On any other page back returns to home; on home it needs two presses within 1500 ms,
			// after which exitResetTask clears the flag.
			if ( viewPager.getCurrentItem() == 0)
			{
				if ( exitPending )
					finish();
				else
				{
					exitPending = true;					
					ToastUtils.show(this, Gravity.CENTER, "再按一次退出应用", 0);
					handler.postDelayed(exitResetTask, 1500);
				}
			}
			else
			{
				tabHome.performClick();
			}
			return true;

		}

		return super.onKeyDown(keyCode, event);
	}
	
	Runnable exitResetTask = new Runnable() {
		
		@Override
		public void run() {
			exitPending = false;
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		// Reports the page session end and start to Umeng analytics in matching pairs with
		// onResume.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
    	// 添加Activity打开动画
    	overridePendingTransition(R.anim.activity_swipe_right_in,
                R.anim.activity_swipe_no_move);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Launches for a result get the same swipe-in transition as startActivity.
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.activity_swipe_right_in,
                R.anim.activity_swipe_no_move);
	}
}
