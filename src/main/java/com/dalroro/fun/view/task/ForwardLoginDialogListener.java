/*
 * Answers the not-logged-in prompt from ForwardClickListener and reaches TaskDetailActivity
 * through that owner: confirm starts LoginActivity for a result with request code 100, and cancel
 * goes straight to shareTask.
 */
package com.dalroro.fun.view.task;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.login.LoginActivity;

class ForwardLoginDialogListener implements DialogClickListener {

    final ForwardClickListener owner;

    ForwardLoginDialogListener(ForwardClickListener aforwardclicklistener) {
        owner = aforwardclicklistener;
    }

    @Override
    public void confirm() {
        IntentHelper.startActivityForResultWithExtra(owner.activity.context, LoginActivity.class, 100);
    }

    @Override
    public void cancel() {
        owner.activity.shareTask();
    }
}
