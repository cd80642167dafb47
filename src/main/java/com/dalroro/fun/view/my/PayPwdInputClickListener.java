package com.dalroro.fun.view.my;

import android.view.View;

import com.dalroro.fun.R;

/**
 * Tapping the password field switches keypad input to pwdInput.
 */
class PayPwdInputClickListener implements View.OnClickListener {
    final PayPwdActivity activity;

    PayPwdInputClickListener(PayPwdActivity payPwdActivity) {
        this.activity = payPwdActivity;
    }

    @Override
    public void onClick(View view) {
        // Once pwdSelected is true, keypad digits go to pwdInput. sendCodeView is made focusable and
        // takes focus, in touch mode too.
        this.activity.pwdSelected = true;
        this.activity.pwdInput.setBackgroundResource(R.drawable.input_area_check);
        this.activity.sendCodeView.setFocusable(true);
        this.activity.sendCodeView.setFocusableInTouchMode(true);
        this.activity.sendCodeView.requestFocus();
        this.activity.sendCodeView.requestFocusFromTouch();
    }
}
