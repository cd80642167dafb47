/*
 * Routes the buttons of a TaskDetailActivity dialog by its request code: on confirm, 257 leads to
 * shareTask and 258 leads to forwardTask with forwardRequest.
 */
package com.dalroro.fun.view.task;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;

class TaskDetailDialogListener implements DialogClickListener {

    final TaskDetailActivity activity;
    private final int requestCode;

    TaskDetailDialogListener(TaskDetailActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void confirm() {
        if (requestCode == 257) {
            activity.shareTask();
        } else if (requestCode == 258) {
            activity.forwardTask(activity.forwardRequest);
        }
    }

    @Override
    public void cancel() {
        // Every cancel dismisses the progress dialog first, whatever the code. taskLock.status is
        // reset to 0 only for 257 and 258 and only when taskLock exists, and 258 also zeroes
        // forwardRequest.
        activity.dismissProgressDialog();
        if (requestCode == 257) {
            if (activity.taskLock != null)
                activity.taskLock.status = 0;
        } else if (requestCode == 258) {
            activity.forwardRequest = 0;
            if (activity.taskLock != null)
                activity.taskLock.status = 0;
        }
    }

}
