/*
 * Handles clicks on task list items. Type 3 tasks show a dialog telling the user to scan the task
 * QR code in the shop; its confirm, handled by ScanQrDialogListener, opens the creator's business
 * page. Every other task opens TaskDetailActivity with the task id passed through IntentHelper.
 */
package com.dalroro.fun.view.task;

import android.view.View;

import com.dalroro.android.common.view.OnListItemPartClickListener;
import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.TaskBean;
import com.dalroro.fun.utils.IntentHelper;

class TaskItemClickListener implements OnListItemPartClickListener {

    final TaskActivity activity;

    TaskItemClickListener(TaskActivity instance){
        this.activity = instance;
    }

    @Override
    public void onListItemPartClick(View clickView, Object dataObject, int position) {

        // The cast expects every row's data object to be a TaskBean.
        TaskBean taskBean = (TaskBean)dataObject;
        // A null data object is ignored, so such a click does nothing.
        if(taskBean != null) {
            if(taskBean.type == 3) {
                Dialog.showSelectDialogCustomConfirm(activity.context, "请到店内扫描任务二维码", activity.getString(R.string.cancel_cooperation),
                        new ScanQrDialogListener(this, taskBean));
            }else {
                // TaskDetailActivity shows a dialog instead of loading when the id it receives is
                // 0 or below.
                IntentHelper.startActivityWithLong(activity.context, TaskDetailActivity.class, taskBean.id);
            }
        }
    }

}
