package com.dalroro.fun.view.task;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalroro.android.common.utils.StringUtils;

class RewardResultHandler extends Handler {

    final TaskDetailActivity activity;

    RewardResultHandler(TaskDetailActivity taskdetailactivity) {
        super();
        activity = taskdetailactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any message triggers this reset and its contents are never read. The delay returns to 30
        // ms and the pending progressTask is removed.
        activity.progressValue = 0;
        activity.progressDelay = 30;
        activity.progressBar.setProgress(0);
        activity.progressBar.setVisibility(View.GONE);
        activity.handler.removeCallbacks(activity.progressTask);
        activity.actionButton.setEnabled(true);
        String forwardText = "转发奖励 " + activity.task.forwardIntegral + " 积分";
        // An empty additionalIntegrals shows 无 in place of a value.
        String browseText = StringUtils.isEmpty(activity.task.additionalIntegrals) ? "浏览奖励 无" : "浏览奖励 " + activity.task.additionalIntegrals;
        activity.showOverlay(forwardText, browseText);
    }
}
