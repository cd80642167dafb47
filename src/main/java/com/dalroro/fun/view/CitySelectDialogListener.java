/*
 * Button listener for the home screen's fixed city dialog: confirm opens the city setting screen
 * from the fragment's activity, and cancel does nothing.
 */
package com.dalroro.fun.view;

import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.utils.IntentHelper;

class CitySelectDialogListener implements Dialog.DialogClickListener {
    final HomeFragment outer;

    CitySelectDialogListener(HomeFragment outer) {
        this.outer = outer;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void confirm() {
        IntentHelper.startActivity(outer.getActivity(), SetCityActivity.class);
    }
}
