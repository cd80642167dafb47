/*
 * Carries out a confirmed image deletion in TaskCreateActivity, reaching it through the
 * ImageDeleteLongClickListener that created this listener. Confirm hides and clears the image
 * view, shows the add-image area again and resets the image container to its default size; cancel
 * does nothing.
 */
package com.dalroro.fun.view.task;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;
import com.dalroro.fun.R;

class ImageDeleteDialogListener implements DialogClickListener {

    final ImageDeleteLongClickListener owner;

    ImageDeleteDialogListener(ImageDeleteLongClickListener aimagedeletelongclicklistener) {
        owner = aimagedeletelongclicklistener;
    }

    @Override
    public void confirm() {
        owner.activity.GONE(owner.activity.imageView);
        owner.activity.imageView.setTag(Boolean.valueOf(false));
        // Setting the drawable to null drops the view's reference to the removed picture.
        owner.activity.imageView.setImageDrawable(null);
        owner.activity.VISIBLE(owner.activity.getView(R.id.share_image_add_rl));
        // Restore the image container to its default size
        int height = owner.activity.getResources().getDimensionPixelOffset(R.dimen.uploadPicHeight);
        // getDimensionPixelOffset turns each dimension resource into whole pixels, truncating any
        // fraction.
        int width = owner.activity.getResources().getDimensionPixelOffset(R.dimen.uploadPicWidth);
        // The cast requires imgLayout to be a RelativeLayout inside a LinearLayout;
        // otherwise a ClassCastException is thrown.
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)
                ((RelativeLayout) owner.activity.getView(R.id.imgLayout)).getLayoutParams();
        // The new size is written straight into the container's existing LayoutParams object.
        layoutparams.height = height;
        layoutparams.width = width;
    }

    @Override
    public void cancel() {

    }
}
