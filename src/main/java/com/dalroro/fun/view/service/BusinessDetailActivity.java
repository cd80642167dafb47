/*
 * Shows a seller's detail page in a WebView, plus a points entry tied to the logged-in user's
 * balance. onCreate reads the seller id and editable flag, then loads the seller detail URL with
 * headers from SellerRequest.buildParams. Helper objects built with this activity (handler,
 * progress task, web clients, listeners) receive it as owner. A static resultPending flag set
 * through setResultPending is consumed in onResume: after a pause it clears the points field and
 * reloads user info.
 */
package com.dalroro.fun.view.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.api.SellerRequest;
import com.dalroro.fun.utils.ViewImagesJsInteration;
import com.dalroro.fun.widget.WebKitView;

import java.util.Map;

/** 
* 商家详情页
*/ 
public class BusinessDetailActivity extends BaseActivity {
	WebKitView webView;
	private TextView integralView;
	/**
	 * Static, so it is set without an instance and shared by every instance of this activity.
	 */
	private static boolean resultPending=false;
    boolean paused=false;
    long dataId;
    boolean editable;
    ProgressBar progressBar;
    int targetProgress;
    /**
     * progressDelay starts at 30; progressValue starts at 0.
     */
    int progressValue=0,progressDelay=30;
    AlphaAnimation fadeAnimation;
    
	Handler handler = new ProgressHandler(this);
	
	Runnable progressTask = new ProgressTask(this);
	
	/**
	 * A null user shows a hint of 0 and disables the field. A balance of 0 or less disables it,
	 * and a positive balance enables it. The hint shows the balance, and the pay listener gets the
	 * same userBean, null included.
	 */
	private void bindIntegral(UserBean userBean) {
		if(userBean == null) {
			((EditText)getView(R.id.integral_edit)).setHint("可以积分"+0);
			(getView(R.id.integral_edit)).setEnabled(false);
		} else {
			if(userBean.getIntegral() <= 0) {
				(getView(R.id.integral_edit)).setEnabled(false);
			} else {
				(getView(R.id.integral_edit)).setEnabled(true);
			}
			((EditText)getView(R.id.integral_edit)).setHint("可用积分"+userBean.getIntegral());
		}
		integralView.setOnClickListener(new PayClickListener(this,userBean));
	}
	
	/**
	 * Static package-level entry so other classes here can reach the private bindIntegral.
	 */
	static void showIntegral(BusinessDetailActivity activity, UserBean userBean) {
		activity.bindIntegral(userBean);
	}
	
    public static void setResultPending() {
        resultPending = true;
    }
	
	/**
	 * Network images start blocked. The zoom on-screen controls are hidden from Honeycomb on, the
	 * API level where setDisplayZoomControls exists. Page scripts reach the JavaScript bridge
	 * under the name JsInteration.
	 */
	private void initWebView() {
		createTitleView(R.string.title_service_detail);
		createTextButton(R.id.back_imgbtn, R.drawable.back_default, R.string.back)
		.setOnClickListener(new BackClickListener(this));
		integralView = (TextView)getView(R.id.integral_edit_right);
        fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
        fadeAnimation.setDuration(500L);
        fadeAnimation.setAnimationListener(new ProgressAnimationListener(this));
        webView = (WebKitView)findViewById(R.id.web_view);
        progressBar = (ProgressBar)findViewById(R.id.tProgressBar);
        progressBar.setMax(100);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.addJavascriptInterface(new ViewImagesJsInteration(context),"JsInteration");
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setDisplayZoomControls(false);
		}
        webView.setWebViewClient(new DetailWebViewClient(this));
        webView.setDownloadListener(new DetailDownloadListener(this));
        webView.setWebChromeClient(new DetailChromeClient(this));
    }
	
	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		// Only hides the keyboard when some view has focus, because the window token comes from
		// that view.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive() && imm != null) {
			View view = getCurrentFocus();
			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 100 is the only one that refreshes user info; onResume also calls this
		// directly with 100.
		if (resultCode == 100) {
			newNetRequest(new UserInfoCallback(this), 10).requestUserInfo("");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_detail);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			dataId = bundle.getLong("key1");
			editable = bundle.getBoolean("key2");
		}
		// A missing key1 reads as 0 and passes. Negative ids skip initWebView, leaving webView
		// null, which onDestroy and onKeyDown check for.
		if(dataId<0) {
			showSelectDialog("数据类型错误");
		} else {
			initWebView();
			String url = new SellerRequest(context,null).getSellerDetailsUrl(dataId);
	        webView.setTag(Boolean.valueOf(false));
	        Map<String, String> extraHeaders = SellerRequest.buildParams(context,url);
	        webView.loadUrl(url, extraHeaders);
		}
	}
	
	@Override
	protected void onDestroy() {
		if(webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
	
	/**
	 * Back first walks the WebView's history and finishes once there is none or no WebView exists.
	 * Back is always consumed; other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(webView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	protected void onPause() {
		// Marks that the activity left the foreground, so onResume can tell a return from a first
		// start.
		paused=true;
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A pending result after a pause clears the points field and reloads user info. A pending
		// result without a pause is just cleared, so it never carries over.
		if(resultPending && paused) {
			paused=false;
			resultPending = false;
			((EditText)getView(R.id.integral_edit)).setText("");
			onActivityResult(0, 100, null);
		} else if(resultPending) {
			resultPending  = false;
		}
	}
}
