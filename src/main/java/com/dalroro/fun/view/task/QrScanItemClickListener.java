/*
 * Click handler for parts of task list items. For every non-null task it shows a dialog asking the
 * user to scan the task QR code in the shop. The confirm button's label comes from
 * R.string.cancel_cooperation, and the user's choice goes to QrScanDialogListener.
 */
package com.dalroro.fun.view.task;

import android.view.View;

import com.dalroro.android.common.view.OnListItemPartClickListener;
import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.TaskBean;

class QrScanItemClickListener implements OnListItemPartClickListener {

    final TaskActivity activity;

    QrScanItemClickListener(TaskActivity activity){
        this.activity = activity;
    }

    @Override
    public void onListItemPartClick(View clickView, Object dataObject, int position) {
        // The cast expects every row's data object to be a TaskBean.
        TaskBean taskBean = (TaskBean)dataObject;
        // A null data object is ignored, so such a click shows nothing.
        if(taskBean != null) {
            Dialog.showSelectDialogCustomConfirm(activity.context, "请到店内扫描任务二维码", activity.getString(R.string.cancel_cooperation),
                    new QrScanDialogListener(this, taskBean));
        }
    }
}
