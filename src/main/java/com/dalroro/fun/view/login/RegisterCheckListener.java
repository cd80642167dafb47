/*
 * Recomputes the register screen's next-button state on every checkbox change, passing in the
 * phone field's current text; the new checked value itself is not passed on.
 */
package com.dalroro.fun.view.login;

import android.widget.CompoundButton;

class RegisterCheckListener implements CompoundButton.OnCheckedChangeListener {

    final RegisterActivity activity;

    RegisterCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        activity.updateNextButton(activity, activity.phoneInput.getText().toString());
    }
}
