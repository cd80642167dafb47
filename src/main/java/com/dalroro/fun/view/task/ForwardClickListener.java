/*
 * Handles the forward button of TaskDetailActivity. With no stored uid it shows a choice between
 * forwarding anyway and logging in first, answered by ForwardLoginDialogListener; with a uid it
 * calls reloadTask directly.
 */
package com.dalroro.fun.view.task;

import android.view.View;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.utils.UserPreferences;

class ForwardClickListener implements View.OnClickListener {

    final TaskDetailActivity activity;

    ForwardClickListener(TaskDetailActivity taskdetailactivity) {
        activity = taskdetailactivity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isEmpty(UserPreferences.getInstance(activity.context).getUid())) {
            // setCancelable(true) lets the user dismiss the dialog without choosing either button.
            Dialog.showSelectDialogCustomButtonName(activity.context, "你还未登录,转发不能获得奖励积分,是否先登录?", "转发", "登录",
                    new ForwardLoginDialogListener(this)).setCancelable(true);
        } else {
            activity.reloadTask();
        }
    }

}
