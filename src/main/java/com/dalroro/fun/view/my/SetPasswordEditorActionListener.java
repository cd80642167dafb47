/*
 * On any editor action from the first password field, moves focus to confirmInput, also while in
 * touch mode. It returns true so the action counts as handled.
 */
package com.dalroro.fun.view.my;

import android.view.KeyEvent;
import android.widget.TextView;

class SetPasswordEditorActionListener implements TextView.OnEditorActionListener {
    final SetPasswordActivity activity;

    SetPasswordEditorActionListener(SetPasswordActivity setPasswordActivity) {
        this.activity = setPasswordActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        this.activity.confirmInput.requestFocus();
        this.activity.confirmInput.requestFocusFromTouch();
        return true;
    }
}
