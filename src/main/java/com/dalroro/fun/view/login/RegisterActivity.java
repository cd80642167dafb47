/*
 * First step of registration, password reset or the skip flow: the user enters a phone number, and
 * next checks it and requests an SMS code. Two extras set the mode before initViews runs. The mode
 * decides the title, whether the agreement row shows and how the next button is enabled. The code
 * type sent is 1 for register, 2 for reset, and 5 whenever skip is on.
 */
package com.dalroro.fun.view.login;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.api.SellerRequest;

public class RegisterActivity extends BaseActivity implements
		View.OnClickListener {

	EditText phoneInput;
	private CheckBox agreementBox;
	/**
	 * From extra key1; stays false when no extras are passed.
	 */
	boolean resetMode;
	/**
	 * From extra key2; stays false when no extras are passed.
	 */
	boolean skipEnabled;

	/**
	 * Reset mode needs only non-empty text; otherwise the agreement box must also be checked, so
	 * text with the box unchecked keeps next disabled.
	 */
	private void updateNextButton(CharSequence s) {

		if (resetMode) {
			getView(R.id.next).setEnabled(s.length() > 0);
		} else if (s.length() > 0 && agreementBox.isChecked()) {
			getView(R.id.next).setEnabled(true);
		} else {
			getView(R.id.next).setEnabled(false);
		}
	}

	// Package-level access to the private update for the listener classes.
	static void updateNextButton(RegisterActivity activity, CharSequence s) {
		activity.updateNextButton(s);
	}

	/**
	 * 验证手机号
	 */
	public static boolean isValidPhone(String phone) {
		// Null or empty input is rejected before matching.
		if (StringUtils.isEmpty(phone)) {
			return false;
		}
		// Requires exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more. A
		// number starting with 12 fails on the second digit, and a 10-digit one fails on length.
		return phone.matches("[1][3-9]\\d{9}");
	}

	/**
	 * 获取验证码
	 */
	private void requestCode(String phone) {

		showProgressDialog("");
		SellerRequest request = newNetRequest(new SendCodeCallback(this),
				7);
		// skipEnabled overrides the mode: with both flags true the type sent is still 5.
		int type = resetMode ? 2 : 1;
		request.requestVerifyCode(phone, skipEnabled?5:type);
	}

	/***
	 * 初始化界面
	 */
	protected void initViews() {

		createTextButton(R.id.back, R.drawable.selector_btn_back,
				R.string.back);
		setClickListener(this);

		if (resetMode) {
			createTitleTextView(getString(R.string.title_activity_set_password));
		} else {
			createTitleTextView(getString(R.string.title_activity_register));
		}
		
		// In skip mode createTitleTextView is called again with the skip label.
		if(skipEnabled){
			createTitleTextView(getString(R.string.first_login_skip));
		}
		agreementBox = (CheckBox)getView(R.id.agreement_box);
		getView(R.id.next).setOnClickListener(this);

		phoneInput = (EditText) findViewById(R.id.phone);
		phoneInput.setOnEditorActionListener(new RegisterEditorActionListener(this));
		
		agreementBox.setOnCheckedChangeListener(new RegisterCheckListener(this));
		
		phoneInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				updateNextButton(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		TextView copyrightView = (TextView) getView(R.id.copyrightTextView);
		copyrightView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		copyrightView.setClickable(true);
		copyrightView.setOnClickListener(new CopyTextClickListener(this,copyrightView));

		
		TextView agreementView = (TextView) getView(R.id.agreement);
		// The agreement row is hidden in reset mode and in skip mode; its link is wired only
		// outside reset mode.
		if (!resetMode) {
			if(skipEnabled){
				GONE(getView(R.id.linearLayout)) ;
			}
			agreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			agreementView.setOnClickListener(new AgreementClickListener(this));	
		} else {
			GONE(getView(R.id.linearLayout));
		}
	}

	@Override
	public void onClick(View v) {
 
		switch (v.getId()) {
		case R.id.next:
			String phone = phoneInput.getText().toString();
			if (StringUtils.isEmpty(phone)) {
				showToastRes(R.string.alert_register_phone_not_null);
			} else if (!isValidPhone(phone)) {
				showToast("手机号码格式不正确");
			} else {
				requestCode(phone);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		Bundle args = getIntent().getExtras();
		if (args != null) {
			// Read before initViews, which branches on both flags.
			resetMode = args.getBoolean("key1");
			skipEnabled = args.getBoolean("key2");
		}
		initViews();
	}

}
