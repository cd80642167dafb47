/*
 * Password management screen whose pay password row label follows stored state. onResume rereads
 * whether a pay password exists every time the screen comes back, so setting one in PayPwdActivity
 * switches the row to the reset title.
 */
package com.dalroro.fun.view.my;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.utils.UserPreferences;

/**
 * Shows the password management rows and opens ChangeLoginPwdActivity or PayPwdActivity from them.
 */
public class ManagePasswordActivity extends BaseActivity implements
		OnClickListener {

	TextView statusView;

	private void initViews() {
		createTitleTextView(R.string.title_manage_password);
		createTextButton(R.id.back, R.drawable.pttsgl,
				R.string.back_text_hint_common);
		getView(R.id.row_password).setOnClickListener(this);
		statusView = (TextView) getView(R.id.row_pay_password);
		statusView.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.row_password:
			IntentHelper.startActivity(this, ChangeLoginPwdActivity.class);
			break;
		case R.id.row_pay_password:
			IntentHelper.startActivity(this, PayPwdActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.md_my_manage_password);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only ever switches to the reset title. With no pay password, the layout's own text
		// stays.
		boolean status = UserPreferences.getInstance(context).isHasPayPassword();
		if (status) {
			statusView.setText(R.string.title_reset_pzf_pwd);
		}
	}

}
