/*
 * Confirm handler for the in-store scan dialog. Confirming opens BusinessDetailActivity with the
 * task's creator id, reaching the context through the owning handler's fragment. Cancel does
 * nothing.
 */
package com.dalroro.fun.view;

import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.bean.TaskBean;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.service.BusinessDetailActivity;

class ScanConfirmListener implements Dialog.DialogClickListener {
final ItemPartClickHandler parent;
private final TaskBean task;

  ScanConfirmListener(ItemPartClickHandler itemPartClickHandler, TaskBean taskBean) {
    this.parent = itemPartClickHandler;
    task = taskBean;
  }



@Override
public void confirm() {
    IntentHelper.startActivityWithLong(parent.fragment.context, BusinessDetailActivity.class, task.createrId);
}

@Override
public void cancel() {
}
}
