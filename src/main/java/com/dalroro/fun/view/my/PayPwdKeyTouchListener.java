/*
 * On any touch of a view it is set on, sets pwdInput to the unselected background and clears
 * pwdSelected. Keypad input then goes to codeEdit again.
 */
package com.dalroro.fun.view.my;

import android.view.MotionEvent;
import android.view.View;

import com.dalroro.fun.R;

class PayPwdKeyTouchListener implements View.OnTouchListener {
    final PayPwdActivity activity;

    PayPwdKeyTouchListener(PayPwdActivity payPwdActivity) {
        this.activity = payPwdActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.pwdInput.setBackgroundResource(R.drawable.input_area);
        this.activity.pwdSelected = false;
        view.performClick();
        // false lets the touch continue to the view's own handling after performClick has run.
        return false;
    }
}
