/*
 * Shows a loaded bitmap in TaskDetailActivity's home_detail_image_view; a null bitmap is ignored,
 * which leaves the view's current image in place.
 */
package com.dalroro.fun.view.task;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalroro.android.common.image.BitmapCallback;
import com.dalroro.fun.R;

class TaskDetailImageCallback implements BitmapCallback {

    final TaskDetailActivity activity;

    TaskDetailImageCallback(TaskDetailActivity taskdetailactivity) {
        activity = taskdetailactivity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (null != bitmap) {
            ImageView imageview = (ImageView) activity.getView(R.id.home_detail_image_view);
            imageview.setImageBitmap(bitmap);
        }
    }

}
