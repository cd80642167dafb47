/*
 * On any message, resets the detail page's progress bar: the counter goes back to 0, the bar is
 * hidden and pending ticks are dropped. When the page is editable it then shows the pay layout. It
 * calls onActivityResult(0, 100, null) for a user with a stored uid, or showIntegral with a null
 * user otherwise.
 */
package com.dalroro.fun.view.service;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.R;
import com.dalroro.fun.utils.UserPreferences;

class ProgressHandler
extends Handler {
    
    ProgressHandler(BusinessDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.progressValue = 0;
        // 30 ms undoes the 10 ms that DetailChromeClient sets at 100 percent, so the next load
        // ticks at the usual pace.
        activity.progressDelay = 30;
        activity.progressBar.setProgress(0);
        activity.progressBar.setVisibility(View.GONE);
        // Drops any pending progressTask, so a stale tick cannot move the bar after this reset.
        activity.handler.removeCallbacks(activity.progressTask);
        if (activity.editable) {
            activity.VISIBLE(activity.getView(R.id.layout_pay));
            if (!StringUtils.isEmpty(UserPreferences.getInstance(activity.context).getUid())) {
                activity.onActivityResult(0, 100, null);
            } else {
                BusinessDetailActivity.showIntegral(activity, null);
            }
        }
    }
    
    final BusinessDetailActivity activity;
}
