/*
 * Consumes every editor action on its view by returning true, so the action counts as handled and
 * nothing else runs.
 */
package com.dalroro.fun.view.my;

import android.view.KeyEvent;
import android.widget.TextView;

class PayPwdEditorActionListener implements TextView.OnEditorActionListener {
    final PayPwdActivity activity;

    PayPwdEditorActionListener(PayPwdActivity payPwdActivity) {
        this.activity = payPwdActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return true;
    }
}
