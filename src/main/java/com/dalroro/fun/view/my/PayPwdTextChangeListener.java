/*
 * Listens to the custom payment-password field's text changes and keeps PayPwdActivity.pwdLength
 * in step with the length that field reports.
 */
package com.dalroro.fun.view.my;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.widget.PayPwdTextview;

class PayPwdTextChangeListener implements PayPwdTextview.OnAddTextChangedListener {
    final PayPwdActivity activity;

    PayPwdTextChangeListener(PayPwdActivity payPwdActivity) {
        this.activity = payPwdActivity;
    }

    @Override
    public void onTextChange(String currentText, String addText, int length) {
        // The third argument is stored in pwdLength on every change.
        this.activity.pwdLength = length;
        if (length == 6) {
            StringUtils.isEmpty(this.activity.codeEdit.getText().toString());
        }
    }
}
