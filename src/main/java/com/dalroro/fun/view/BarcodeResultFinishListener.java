/*
 * Dialog button listener for returned data of an unhandled type: confirm finishes the scanner
 * activity, and cancel does nothing.
 */
package com.dalroro.fun.view;

import com.dalroro.android.common.widget.Dialog;

class BarcodeResultFinishListener implements Dialog.DialogClickListener {
    final BarcodeResultCallback outer;

    BarcodeResultFinishListener(BarcodeResultCallback outer) {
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
