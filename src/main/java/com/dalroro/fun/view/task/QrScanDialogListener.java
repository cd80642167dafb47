/*
 * Callbacks for the in-store QR scan dialog opened by QrScanItemClickListener. Confirm opens the
 * business detail screen for the task's createrId, using the list activity's context; cancel does
 * nothing.
 */
package com.dalroro.fun.view.task;

import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.bean.TaskBean;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.service.BusinessDetailActivity;

class QrScanDialogListener implements Dialog.DialogClickListener{
    /**
     * Kept only to reach the owning TaskActivity's context when confirm runs.
     */
    final QrScanItemClickListener itemListener;
    private final TaskBean bean;

    QrScanDialogListener(QrScanItemClickListener listener, TaskBean taskBean){
        this.itemListener = listener;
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
