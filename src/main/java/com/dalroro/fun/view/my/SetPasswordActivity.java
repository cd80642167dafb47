/*
 * Takes a new password twice and sends it in one of two ways, chosen by the boolean extra key2.
 * When key2 is set, a reset request (task 6) goes out with SetNewPasswordCallback; otherwise a
 * register request (task 4) goes out with RegisterResultCallback. Account and code come from
 * extras key1 and key3, and key4 can prefill both fields. initViews must run before the extras are
 * read, since it finds the inputs that key4 fills.
 */
package com.dalroro.fun.view.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;

/**
 * 输入新密码修改/重置密码界面
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {
    EditText passwordInput, confirmInput;
    String account,code;
    private boolean resetMode;

    private void resetPassword(String password) {
        SetNewPasswordCallback callback = new SetNewPasswordCallback(this,password);
        // Account and code are those read from the extras in onCreate, so both are null when none
        // were given.
        newNetRequest(callback, 6).requestResetPassword(account, password, code);
    }
    protected void initViews() {
        createTextButton(R.id.back, R.drawable.bg_btn_title, R.string.btn_back);
        setClickListener(this);
        // The reset flag (key2) is needed for the title, before onCreate reads the other extras.
        resetMode = getIntent().getBooleanExtra("key2", false);
        if (resetMode) {
            createTitleTextView(getString(R.string.register_account_forgetpwd));
        }else{
            createTitleTextView(getString(R.string.setting_current_login_password));
        }

        createTextButtonSecondary(R.id.btn_right_secondary, 0, R.string.btn_complete);

        passwordInput = (EditText) findViewById(R.id.register_set_password);
        confirmInput = (EditText) findViewById(R.id.register_repeat_password);

        passwordInput.setOnEditorActionListener(new SetPasswordEditorActionListener(this));
        confirmInput.setOnEditorActionListener(new SetPasswordEnterListener(this));
    }

    void changePassword(String password) {
        RegisterResultCallback callback = new RegisterResultCallback(this,password);
       	// The password goes both to the callback and to the request; the last request argument is
       	// an empty string.
       	newNetRequest(callback, 4).requestRegister(account, password, code, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right_secondary:
                // Checks run in order and stop at the first failure: both fields filled, each at
                // least 6 characters, then equal. For example, "abc12" in both fields passes the
                // first check and stops at the length check.
                if (StringUtils.isEmpty(passwordInput.getText().toString()) || StringUtils.isEmpty(confirmInput.getText().toString())) {
                    showToastRes(R.string.pwd_input_hint);
                    break;
                }
                if(passwordInput.getText().toString().length() < 6 || confirmInput.getText().toString().length() < 6){
                    showToast("密码长度不得少于6位");
                    break;
                }
                if (!passwordInput.getText().toString().equals(confirmInput.getText().toString())) {
                    showToastRes(R.string.pwd_not_same);
                    break;
                }
                // Both fields are equal by now, so which field is read makes no difference to the
                // value sent.
                if(resetMode){
                	resetPassword(confirmInput.getText().toString());
                }else{
                	changePassword(passwordInput.getText().toString());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);

        initViews();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	account = extras.getString("key1");
        	resetMode = extras.getBoolean("key2");
        	code = extras.getString("key3");
            String pass = extras.getString("key4");
            // A non-empty key4 fills both fields, so the equality check passes unless the user
            // edits one.
            if(!StringUtils.isEmpty(pass)){
                passwordInput.setText(pass);
                confirmInput.setText(pass);
            }
        }
    }
}
