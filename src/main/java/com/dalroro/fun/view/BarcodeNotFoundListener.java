/*
 * Dialog button listener used when the lookup returns no data: confirm finishes the scanner
 * activity, and cancel does nothing.
 */
package com.dalroro.fun.view;

import com.dalroro.android.common.widget.Dialog;

class BarcodeNotFoundListener implements Dialog.DialogClickListener {
    final BarcodeResultCallback outer;

    BarcodeNotFoundListener(BarcodeResultCallback outer) {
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
