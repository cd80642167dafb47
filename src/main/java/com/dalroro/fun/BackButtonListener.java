package com.dalroro.fun;

import android.view.View;

/** Default back-button handler. */
class BackButtonListener implements View.OnClickListener {

    final BaseActivity activity;

    BackButtonListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the back view reacts. The slide-out replaces the transition that finish() just set.
        if (view.getId() == R.id.back) {
            activity.finish();
            activity.overridePendingTransition(0, R.anim.move_right_out);
        }
    }
}
