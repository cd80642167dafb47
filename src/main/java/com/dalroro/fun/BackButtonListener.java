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
        // Only the back and close views react. The slide-out replaces the transition that finish()
        // just set.
        if (view.getId() == R.id.back || view.getId() == R.id.btnClose) {
            activity.finish();
            activity.overridePendingTransition(0, R.anim.move_right_out);
        }
    }
}
