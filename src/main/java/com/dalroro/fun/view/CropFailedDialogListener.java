/*
 * Dialog button listener for a crop too small to use: confirm finishes the crop activity without
 * setting a result, and cancel does nothing.
 */
package com.dalroro.fun.view;

import com.dalroro.android.common.widget.Dialog;

class CropFailedDialogListener implements Dialog.DialogClickListener {
    final CropSaveClickListener outer;

    CropFailedDialogListener(CropSaveClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void confirm() {
        outer.activity.finish();
    }
}
