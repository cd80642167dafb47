/*
 * Pay password set or reset screen. The user requests an SMS code, types a password on an
 * in-layout keypad, and submits both with the mobile number read from the stored user JSON. The
 * confirm tap depends on the send view's Boolean tag, which starts false, so submitting is refused
 * until that tag is set to true. startCountdown runs the 60-second wait on the send button through
 * the shared handler and countdownTask.
 */
package com.dalroro.fun.view.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalroro.android.common.utils.JsonUtils;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.widget.KeyboardGridview;
import com.dalroro.fun.widget.PayPwdTextview;

import org.json.JSONObject;

public class PayPwdActivity extends BaseActivity implements OnClickListener {

	private String mobileNumber;
	TextView hintView;
	TextView sendCodeView;
	PayPwdTextview pwdInput;
	private TextView confirmView;
	EditText codeEdit;

	/**
	 * Seconds left in the resend wait. startCountdown resets it to 60 on every start.
	 */
	int countdown = 60;
	Handler handler = new Handler();
	Runnable countdownTask = new PayPwdCountdownTask(this);
	boolean pwdSelected;
	int pwdLength;

	private void initViews() {
		if (!UserPreferences.getInstance(context).isHasPayPassword()) {
			hintView = createTitleTextView(R.string.title_set_pzf_pwd);
		} else {
			hintView = createTitleTextView(R.string.title_reset_pzf_pwd);
		}
		createTextButton(R.id.back, R.drawable.pttsgl,
				R.string.back_text_hint_common);
		codeEdit = (EditText) getView(R.id.mobile_code_pzf_input);
		codeEdit.setEnabled(false);
		sendCodeView = (TextView) getView(R.id.mobile_code_pzf_send);
		sendCodeView.setTag(false);
		pwdInput = (PayPwdTextview) getView(R.id.pzf_password_input);
		confirmView = (TextView) getView(R.id.pzf_pzf_confirm);
		confirmView.setEnabled(true);
		TextView phoneText = (TextView) getView(R.id.pzf_warning_phone);
		// Any parse failure leaves userBean null. The screen then shows the failure dialog and
		// mobileNumber stays null.
		UserBean userBean = null;
		try {
			JSONObject object = new JSONObject(UserPreferences.getInstance(
					context).getUserBeanJson());
			userBean = (UserBean) JsonUtils.fromJson(object, UserBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (userBean == null) {
			showSelectDialog("数据获取失败");
		} else {
			mobileNumber = userBean.getMobile();
			// String.valueOf turns a null mobile into the text "null".
			phoneText.setText(new StringBuilder(String.valueOf(mobileNumber)).toString());
		}
	}

	private void bindListeners() {
		getView(R.id.pzf_pzf_back).setOnClickListener(this);
		sendCodeView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		((KeyboardGridview) getView(R.id.pzf_keyboardView1))
				.setOnItemClickListener(new PayPwdKeypadListener(this));
		pwdInput.setAddTextChangedListener(new PayPwdTextChangeListener(this));
		pwdInput.setClickable(true);
		pwdInput.setOnClickListener(new PayPwdInputClickListener(this));
		codeEdit.setOnTouchListener(new PayPwdKeyTouchListener(this));
		codeEdit.setOnEditorActionListener(new PayPwdEditorActionListener(this));
	}

	/**
	 * Removing pending callbacks first keeps a repeated start from running two countdown tasks on
	 * the handler. The first tick comes one second later.
	 */
	final void startCountdown() {
		sendCodeView.setEnabled(false);
		countdown = 60;
		handler.removeCallbacks(countdownTask);
		handler.postDelayed(countdownTask, 1000);
	}

	private void submitPayPwd() {
		String code = codeEdit.getText().toString();
		String pwd = pwdInput.getText();
		// Checks run in order: code, then password, then length. For example, a five-digit
		// password gets the incomplete-password toast.
		if (StringUtils.isEmpty(code)) {
			showToast("请输入短信验证码");
		} else if (StringUtils.isEmpty(pwd)) {
			showToast("请输入支付密码");
		} else if (pwd.length() < 6) {
			showToast("请输入完整的支付密码");
		} else {
			showProgressDialog("正在提交...");
			newNetRequest(new PayPwdCreateCallback(this), 9).requestModifyPayPassword(
					mobileNumber, code, pwd);
		}
	}

	private void sendSmsCode(String mobileNumber) {
		// The reply to the code request is handled by PayPwdCodeCallback.
		newNetRequest(new PayPwdCodeCallback(this), 7).requestVerifyCode(
				mobileNumber, 3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pzf_pzf_back:
			finish();
			break;
		case R.id.mobile_code_pzf_send:
			sendSmsCode(mobileNumber);
			break;
		case R.id.pzf_pzf_confirm: {
			boolean isSendSms = (Boolean) sendCodeView.getTag();
			if (isSendSms) {
				// 提交
				submitPayPwd();
			} else {
				showToast("请先点击发送按钮,获取短信验证码");
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fzp_payfor_setpwd_layout);
		// FLAG_ALT_FOCUSABLE_IM keeps the system input method from attaching to this window's
		// focusable views; digits come from the keypad grid instead.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		initViews();
		bindListeners();
	}
}
