/*
 * On a long press, asks whether to delete the image through a select dialog whose confirm is
 * handled by ImageDeleteDialogListener.
 */
package com.dalroro.fun.view.task;

import android.view.View;

import com.dalroro.android.common.widget.Dialog;

class ImageDeleteLongClickListener implements android.view.View.OnLongClickListener {

    final TaskCreateActivity activity;

    ImageDeleteLongClickListener(TaskCreateActivity ta) {
        activity = ta;
    }

    @Override
    public boolean onLongClick(View view) {
        Dialog.showSelectDialog(activity.context, "是否删除这张图片", new ImageDeleteDialogListener(this));
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
