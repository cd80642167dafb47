/*
 * Routes a click on part of a list item by the type of bean attached to it. A TaskBean of type 3
 * shows a dialog asking the user to scan the task QR code in the store, and ScanConfirmListener
 * handles the confirm. Any other task type opens TaskDetailActivity with the task id. A
 * BusinessBean opens BusinessDetailActivity with its id and integral-consume flag. Other extras
 * and the partId are ignored.
 */
package com.dalroro.fun.view;

import android.os.Bundle;
import android.view.View;

import com.dalroro.android.common.view.OnListItemPartClickListener;
import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.BusinessBean;
import com.dalroro.fun.bean.TaskBean;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.service.BusinessDetailActivity;
import com.dalroro.fun.view.task.TaskDetailActivity;

class ItemPartClickHandler implements OnListItemPartClickListener {
final HomeFragment fragment;

  ItemPartClickHandler(HomeFragment fragment) {
    this.fragment = fragment;
  }



@Override
public void onListItemPartClick(View v, Object extra, int partId) {
    if (extra instanceof TaskBean) {
        TaskBean taskBean = (TaskBean) extra;
        if (taskBean != null) {
            if (taskBean.type == 3) {
                // The bean is handed to the listener so that confirming can use the task's creator
                // id.
                Dialog.showSelectDialogCustomConfirm(fragment.context, "请到店内扫描任务二维码", fragment.getString(R.string.close), new ScanConfirmListener(this, taskBean));
            } else {
                IntentHelper.startActivityWithLong(fragment.context, TaskDetailActivity.class, taskBean.id);
            }
        }
    } else if (extra instanceof BusinessBean) {
        BusinessBean businessBean = (BusinessBean) extra;
        if (businessBean != null) {
            Bundle bundle = new Bundle();
            // The id travels under "key1" and the flag under "key2", so the detail activity has to
            // read these same keys.
            bundle.putLong("key1", businessBean.id);
            bundle.putBoolean("key2", businessBean.integralConsume);
            IntentHelper.startActivityWithBundle(fragment.context, BusinessDetailActivity.class, bundle);
        }
    }
}
}
