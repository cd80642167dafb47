/*
 * Opens the user agreement page in an in-app web view whenever the bound view is tapped, using the
 * register screen's context to launch it.
 */
package com.dalroro.fun.view.login;

import android.view.View;

import com.dalroro.fun.utils.IntentHelper;

class AgreementClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    AgreementClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        IntentHelper.startWebview(activity.context, "用户协议", "http://app.agreement.example/res/agree.jsp", true);
    }
}
