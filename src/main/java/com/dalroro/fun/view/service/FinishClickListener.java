/*
 * Closes the BusinessSettledActivity it was built with whenever its view is tapped.
 */
package com.dalroro.fun.view.service;

import android.view.View;

class FinishClickListener
implements View.OnClickListener {
    
    FinishClickListener(BusinessSettledActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
    
    final BusinessSettledActivity activity;
}
