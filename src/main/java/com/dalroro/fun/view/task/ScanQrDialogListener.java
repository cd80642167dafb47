/*
 * Callbacks for the scan-in-store dialog that TaskItemClickListener shows for type 3 tasks.
 * Confirm opens the business detail screen for the task's createrId, using the list activity's
 * context; cancel does nothing.
 */
package com.dalroro.fun.view.task;

import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.bean.TaskBean;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.service.BusinessDetailActivity;

class ScanQrDialogListener implements Dialog.DialogClickListener{

    /**
     * Kept only to reach the owning TaskActivity's context when confirm runs.
     */
    final TaskItemClickListener itemListener;
    private final TaskBean bean;

    ScanQrDialogListener(TaskItemClickListener itemListener, TaskBean taskBean){
        this.itemListener = itemListener;
        this.bean = taskBean;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void confirm() {
        IntentHelper.startActivityWithLong(itemListener.activity.context, BusinessDetailActivity.class, bean.createrId);
    }
}
