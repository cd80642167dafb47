/*
 * Handles the two buttons of a login prompt in TaskCreateActivity: confirm opens LoginActivity for
 * a result with request code 100, and cancel goes on with uploadImage without logging in.
 */
package com.dalroro.fun.view.task;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.login.LoginActivity;

class CreateLoginDialogListener implements DialogClickListener {

    final TaskCreateActivity activity;

    CreateLoginDialogListener(TaskCreateActivity taskcreateactivity) {
        activity = taskcreateactivity;
    }

    @Override
    public void confirm() {
        IntentHelper.startActivityForResultWithExtra(activity.context, LoginActivity.class, 100);
    }

    @Override
    public void cancel() {
        activity.uploadImage();
    }
}
