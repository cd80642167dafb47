/*
 * Second step of the phone flows: the user enters the SMS code and a password twice. Next sends
 * one of three requests: bind mobile in skip mode, reset password in reset mode, or register
 * otherwise. The phone and both mode flags come from extras key1 to key3. A 60-second resend
 * countdown starts when the views are built, and resend requests a new code with the same type
 * rule as RegisterActivity.
 */
package com.dalroro.fun.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.api.SellerRequest;
import com.dalroro.fun.widget.KeyBoradLineaLayout;

public class VerifyActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {

	/**
	 * Package-visible; shown after "+86 " and sent with every request.
	 */
	String phone;
	private boolean resetMode;
	private boolean skipEnabled;

	private EditText passwordInput;
	private EditText confirmPasswordInput;
	private EditText codeInput;
	private TextView phoneLabel;
	TextView resendButton;

	/**
	 * Seconds left on the resend countdown; startCountdown sets it back to 60.
	 */
	int countdown = 60;

	/**
	 * Bound to the looper of the thread that creates the activity; it posts the countdown ticks.
	 */
	Handler handler = new Handler();

	/**
	 * 验证短息验证吗
	 */
	private void verifyCode(String password, String code) {

		// Disabled so a second tap cannot resend while a request is pending;
		// VerifyRegisterCallback and VerifySetPasswordCallback enable it again.
		getView(R.id.next).setEnabled(false);
		newNetRequest(new VerifyCodeCallback(this),
				55).requestBindMobile(phone, password, code);
	}

	/**
	 * 设置新密码
	 */
	private void resetPassword(String password, String code) {

		getView(R.id.next).setEnabled(false);
		newNetRequest(new VerifySetPasswordCallback(this, password),
				6).requestResetPassword(phone, password, code);
	}

	private void initResizeListener() {
		KeyBoradLineaLayout keyBoradLineaLayout = (KeyBoradLineaLayout) findViewById(R.id.main_root_view);
		keyBoradLineaLayout.setOnResizeListener(new KeyboardResizeListener(this));
	}

	/**
	 * Removing pending callbacks first keeps a single countdown chain, so a second call restarts
	 * from 60 instead of running two chains.
	 */
	final void startCountdown() {

		resendButton.setEnabled(false);
		countdown = 60;
		handler.removeCallbacks(countdownRunnable);
		handler.postDelayed(countdownRunnable, 1000);
	}

	void registerAccount(String password, String code) {

		getView(R.id.next).setEnabled(false);
		newNetRequest(new VerifyRegisterCallback(this),
				4).requestRegister(phone, password, code, "");
	}

 
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Created with the object, before onCreate, so it already exists when initViews calls
	 * startCountdown.
	 */
	Runnable countdownRunnable = new CountdownTask(this);

	/**
	 * 初始化界面
	 */
	protected void initViews() {

		createBackButton();

		if (resetMode) {
			createTitleTextView("设置新密码");
		} else {
			createTitleTextView("注册");
		}
		if(skipEnabled){
			createTitleTextView(getString(R.string.first_login_skip));
		}

		getView(R.id.next).setOnClickListener(this);

		resendButton = (TextView) getView(R.id.resendButton);
		resendButton.setOnClickListener(this);

		codeInput = (EditText) findViewById(R.id.sendcode);
		phoneLabel = (TextView) findViewById(R.id.phoneLabel);
		passwordInput = (EditText) findViewById(R.id.password);
		confirmPasswordInput = (EditText) findViewById(R.id.confirmPassword);

		codeInput.addTextChangedListener(this);
		passwordInput.addTextChangedListener(this);
		confirmPasswordInput.addTextChangedListener(this);
		
		// The resend button starts disabled, and the first tick is posted one second later.
		startCountdown();

		codeInput.setOnEditorActionListener(new VerifyEditorActionListener(this));
	}

	/**
	 * 获取验证码
	 */
	void requestVerifyCode(String phone) {
		resendButton.setEnabled(false);
		SellerRequest request = newNetRequest(new ResendCodeCallback(this),
				7);
		// Same rule as RegisterActivity: 1 to register, 2 to reset, 5 whenever skip is on.
		int type = resetMode ? 2 : 1;
		request.requestVerifyCode(phone, skipEnabled?5:type);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.next:
			// Checks run in order: both fields filled, both at least 6 characters, then equal. For
			// example, "abc12" fails the length check before equality is tested.
			if (StringUtils.isEmpty(passwordInput.getText().toString())
					|| StringUtils.isEmpty(confirmPasswordInput.getText().toString())) {
				showToastRes(R.string.alert_password_not_null);
			} else if (passwordInput.getText().toString().length() < 6
					|| confirmPasswordInput.getText().toString().length() < 6) {
				showToast("密码长度不得少于6位");
			} else if (!passwordInput.getText().toString()
					.equals(confirmPasswordInput.getText().toString())) {
				showToastRes(R.string.alert_password_not_equals);
			} else {
				String code = codeInput.getText().toString();
				showProgressDialog("");
				// skipEnabled is tested before resetMode, so skip mode binds the mobile even when
				// reset mode is also set.
				if(skipEnabled){
					verifyCode(confirmPasswordInput.getText().toString(), code);
				} else if (resetMode) { // 设置新密码
					resetPassword(confirmPasswordInput.getText().toString(), code);
				} else { // 注册
					registerAccount(passwordInput.getText().toString(), code);
				}
			}
			break;
		case R.id.resendButton:
			requestVerifyCode(phone);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_phone);

		Bundle args = getIntent().getExtras();
		if (args != null) {
			phone = args.getString("key1");
			resetMode = args.getBoolean("key2");
			skipEnabled = args.getBoolean("key3");
		}
		initViews();

		// Set after initViews, because initViews binds phoneLabel.
		phoneLabel.setText("+86 " + phone);
		initResizeListener();
 	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Next is enabled only while the code, password and confirmation all hold text.
		boolean enabled = codeInput.getText().toString().length() > 0
				&& passwordInput.getText().toString().length() > 0
				&& confirmPasswordInput.getText().toString().length() > 0;
		if (enabled) {
			getView(R.id.next).setEnabled(true);
		} else {
			getView(R.id.next).setEnabled(false);
		}
	}
}
