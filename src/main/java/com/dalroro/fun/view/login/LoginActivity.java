/*
 * Phone-and-password login screen that also offers WeChat login and opens RegisterActivity for
 * registration or a forgotten password. The login button is enabled only while both fields hold
 * text. attemptLogin validates the input, shows a progress dialog and sends the login request with
 * a LoginCallback, and a result reaches handleLoginResult through the static bridge. That method
 * saves the uid and session, sets a result, broadcasts user_login_ok, may open the welcome page,
 * finishes, then sends the device token request. A static flag tells whether an instance exists
 * between onCreate and onDestroy.
 */
package com.dalroro.fun.view.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.auth.bind.WXBind;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.widget.KeyBoradLineaLayout;

public class LoginActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {

	private WXBind wxBind;

	/**
	 * Package-visible so LoginScrollRunnable can move focus here when the layout shrinks.
	 */
	EditText phoneInput;
	private EditText passwordInput;
	private View loginButton;

	/**
	 * Shared by all instances: set in onCreate and cleared in onDestroy.
	 */
	private static boolean active = false ;
	
	private void handleLoginResult(UserBean bean) {

		// Stored before the broadcast below, so receivers of user_login_ok see the new uid and
		// session.
		UserPreferences.getInstance(context).setUid(bean.getUid());
		UserPreferences.getInstance(context).setSessionId(bean.getSessionKey());

		// A caller that waits for the result passes the code to return as key2 (IntentHelper).
		setResult(getIntent().getIntExtra("key2", RESULT_OK));

		sendBroadcast(new Intent("user_login_ok"));

		// A flag in the server's user data decides whether the first-login welcome page opens as
		// the login screen closes.
		if(bean.getIsShowWelc()){
			IntentHelper.startActivity(context,FisrtLoginWelcomeActivity.class);
			overridePendingTransition(R.anim.bottom_in, 0);
		}
		finish();

		// Sends the device token request with the app id and push client id from UserPreferences;
		// EmptyLoginCallback gets the reply.
		loginWithSession();

	}
	
	// Package-level access to the private handler for the callback classes.
	static void handleLoginResult(LoginActivity activity, UserBean bean) {
		activity.handleLoginResult(bean);
	}

	public static boolean isActive() {
		return active ;
	}
	
	private void initKeyboardListener() {
		KeyBoradLineaLayout keyBoradLineaLayout = (KeyBoradLineaLayout) findViewById(R.id.main_root_view);
		keyBoradLineaLayout.setOnResizeListener(new LoginResizeListener(this));
	}

 
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * 初始化界面
	 */
	protected void initViews() {

		createTextButton(R.id.back, R.drawable.selector_btn_back,
				R.string.back);
		setClickListener(this);

		createTitleTextView(getString(R.string.title_activity_login));

		loginButton = getView(R.id.login) ;
		loginButton.setOnClickListener(this);

		findViewById(R.id.forget).setOnClickListener(this);

		View wechatButton = getView(R.id.wechat);
		setTouchAlphaEffect(wechatButton).setOnClickListener(this);

		TextView registerButton = (TextView) getView(R.id.register);
		registerButton.setOnClickListener(this);
		registerButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );

		phoneInput = (EditText) findViewById(R.id.phone);
		passwordInput = (EditText) findViewById(R.id.password);

		phoneInput.addTextChangedListener(this);
		passwordInput.addTextChangedListener(this);

		// The keyboard's editor action on the password field submits the form.
		passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this));
	}

	/**
	 * 使用密码登录
	 */
	final void attemptLogin() {

		String phone = phoneInput.getText().toString();
		String password = passwordInput.getText().toString();

		// Checks run in order: empty phone, which also moves focus back to the phone field, then
		// phone format, then empty password; the first failure shows a toast and stops.
		if (StringUtils.isEmpty(phone)) {
			showToastRes(R.string.alert_phone_not_null);
			phoneInput.requestFocus();
			phoneInput.requestFocusFromTouch();
			return;
		}

		if (!RegisterActivity.isValidPhone(phone)) {
			showToast("请输入正确格式的手机号");
			return;
		}

		if (StringUtils.isEmpty(password)) {
			showToastRes(R.string.alert_password_not_null);
			return;
		}

		// The dialog stays up while the login request is pending.
		showProgressDialogRes(R.string.login_progressbar_label);

		newNetRequest(new LoginCallback(this), 3)
				.requestLogin(phone, password) ;
	}

	/**
	 * 使用session
	 */
	private void loginWithSession() {
		newNetRequest(new EmptyLoginCallback(this), 2).requestDeviceToken(UserPreferences.getInstance(context).getAppId(), UserPreferences.getInstance(context).getGetuiClientId()) ;
	}

	/**
	 * 使用微信登录
	 */
	private void loginWithWeChat() {

		// The WXBind instance is created on the first WeChat tap and reused afterwards.
		if (wxBind == null) {
			wxBind = WXBind.getInstance(context, "YOUR_WECHAT_APP_ID");
		}

		if (!wxBind.isInstall()) {
			showToast("您的设备未安装微信");
		} else {
			wxBind.login(new WeChatLoginListener(this));	
		}
	}
	
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.login) {
			attemptLogin() ;
		} else if (v.getId() == R.id.register) {
			// Register passes false to buildArgs and the forget-password link passes true; both
			// open RegisterActivity.
			IntentHelper.startActivityWithBundle(this, RegisterActivity.class,
					buildArgs(false));
		} else if (v.getId() == R.id.wechat) {
			loginWithWeChat();
		} else if (v.getId() == R.id.forget) {
			IntentHelper.startActivityWithBundle(this, RegisterActivity.class,
					buildArgs(true));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
		initKeyboardListener();
		active = true ;
	}

	@Override
	protected void onDestroy() {
		
		active = false ;
		
		super.onDestroy();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Runs on edits to either field: a typed phone with an empty password leaves login
		// disabled.
		boolean enabled = phoneInput.getText().toString().length() > 0
				&& passwordInput.getText().toString().length() > 0;
		if (enabled) {
			loginButton.setEnabled(true);
		} else {
			loginButton.setEnabled(false);
		}
	}
	
	
}
