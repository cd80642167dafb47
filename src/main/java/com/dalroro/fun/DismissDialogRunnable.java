/*
 * Closes the dialog from BaseActivity.showDialogAutoDismiss, and its activity, once the delay runs
 * out.
 */
package com.dalroro.fun;

import android.app.Dialog;

/** Dismisses the dialog and finishes the activity after delay. */
class DismissDialogRunnable implements Runnable {

    final BaseActivity activity;
    private final Dialog dialog;

    DismissDialogRunnable(BaseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Does nothing when the dialog is null or no longer showing, so a dialog closed earlier
        // causes no second finish.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            activity.finish();
        }
    }
}
