/*
 * Lets the user change the login password. Three password fields are set up with editor-action
 * listeners, along with a title submit button. submit checks the entries locally and only then
 * sends the old and new password to the server, with ChangePwdCallback handling the reply.
 */
package com.dalroro.fun.view.my;

import android.os.Bundle;
import android.widget.EditText;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;

public class ChangeLoginPwdActivity extends BaseActivity {

    EditText oldPwdInput, newPwdInput, confirmPwdInput;

    private void initViews() {

        createTextButton(R.id.back, R.drawable.ic_top_left_back, R.string.btn_back);
        createTitleView(R.string.account_change_pwd_title);

        oldPwdInput = (EditText) getView(R.id.edit_old_pwd);
        newPwdInput = (EditText) getView(R.id.edit_new_pwd);
        confirmPwdInput = (EditText) getView(R.id.edit_cofirm_pwd);

        createTextButtonSecondary(R.id.title_commit,
                0,
                R.string.btn_submit).setOnClickListener(new ChangePwdClickListener(this));

        oldPwdInput.setOnEditorActionListener(new OldPwdFocusListener(this));
        newPwdInput.setOnEditorActionListener(new NewPwdFocusListener(this));
        confirmPwdInput.setOnEditorActionListener(new SubmitEditorListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_login_pwd);
        initViews();
    }

    void submit() {

        String oldpwd = oldPwdInput.getText().toString();
        String newpwd = newPwdInput.getText().toString();
        String confirmpwd = confirmPwdInput.getText().toString();

        // The checks run in a fixed order and stop at the first failure, so empty fields are
        // reported before length or mismatch.
        if (StringUtils.isEmpty(oldpwd)) {
            showToast("请输入原密码");
            return;
        }

        if (StringUtils.isEmpty(newpwd)) {
            showToast("请输入新密码");
            return;
        }

        if (StringUtils.isEmpty(confirmpwd)) {
            showToast("请输入确认密码");
            return;
        }

        // Only the new password's length is checked: six characters pass and five fail. Because
        // the mismatch check comes after it, a short mismatched pair reports the length problem
        // first.
        if (newpwd.length() < 6) {
            showToast("新密码长度不能小于6位");
            return;
        }

        if (!newpwd.equals(confirmpwd)) {
            showToast("新密码和重复密码不相同");
            return;
        }

        newNetRequest(new ChangePwdCallback(this), 8).requestModifyPassword(oldpwd, newpwd);
    }

}
