/*
 * Routes the buttons of a TaskCreateActivity confirm dialog by the request code it was built with:
 * on confirm, 257 leads to uploadImage and 258 leads to forwardTask with the activity's
 * forwardMode.
 */
package com.dalroro.fun.view.task;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;

class CreateTaskDialogListener implements DialogClickListener {

    final TaskCreateActivity activity;
    private final int requestCode;

    CreateTaskDialogListener(TaskCreateActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void confirm() {
        if (requestCode == 257)
            activity.uploadImage();
        else if (requestCode == 258)
            activity.forwardTask(activity.forwardMode);
    }

    @Override
    public void cancel() {
        // Cancelling resets taskLock.status to 0, and for 258 it also zeroes forwardMode; any
        // other code leaves both unchanged.
        if (requestCode == 257) {
            activity.taskLock.status = 0;
        } else if (requestCode == 258) {
            activity.forwardMode = 0;
            activity.taskLock.status = 0;
        }
    }
}
