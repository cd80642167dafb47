/*
 * Treats an editor action on the password field as a press of the submit control. It passes
 * SetPasswordActivity.onClick a freshly made view that carries the submit button's id.
 */
package com.dalroro.fun.view.my;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalroro.fun.R;

class SetPasswordEnterListener implements TextView.OnEditorActionListener {
    final SetPasswordActivity activity;

    SetPasswordEnterListener(SetPasswordActivity setPasswordActivity) {
        this.activity = setPasswordActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // simulate a click on the submit button
        View view = new View(this.activity.context);
        // The new view carries only this id, so onClick gets the same id the real button would
        // pass.
        view.setId(R.id.btn_right_secondary);
        this.activity.onClick(view);
        // Returning false leaves the editor action unconsumed.
        return false;
    }
}
