/*
 * Adapts Dialog.DialogClickListener to a single BaseActivity, which it keeps in a package-visible
 * field.
 */
package com.dalroro.fun;

import com.dalroro.android.common.widget.Dialog;

/** Dialog listener that finishes the activity on confirm. */
class FinishOnConfirmListener implements Dialog.DialogClickListener {

    final BaseActivity activity;

    FinishOnConfirmListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void confirm() {
        // Confirm closes the activity; cancel does nothing and leaves it open.
        activity.finish();
    }
}
