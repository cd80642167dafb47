package com.dalroro.fun.view.service;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Runs after the fade ends. It resets the counters, restores the 30 ms tick, hides the bar and
 * drops any pending progressTask.
 */
class SettledProgressHandler extends Handler {
    
    SettledProgressHandler(BusinessSettledActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.lastProgress = 0;
        activity.progressHold = 30;
        activity.progressBar.setProgress(0);
        activity.progressBar.setVisibility(View.GONE);
        activity.handler.removeCallbacks(activity.progressTask);
    }
    
    final BusinessSettledActivity activity;
}
