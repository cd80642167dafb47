/*
 * Runs when the user confirms deleting the current image. It removes that page, moves the pager
 * and title, and records the deleted id. Once no real pages remain, it closes the viewer.
 */
package com.dalroro.fun.view;

import android.content.Intent;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;
import com.dalroro.fun.R;

class ImageDeleteDialogListener implements DialogClickListener {
	
	final ImageActivity activity;

	ImageDeleteDialogListener(ImageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void confirm() {
		activity.modified = true;
		activity.views.remove(activity.currentPosition);
		activity.adapter.notifyDataSetChanged();
		// Pages 0 and size-1 are placeholders, so 1 is the lowest real page. For example, deleting
		// page 3 of 3 leaves currentPosition 3 on the trailing placeholder, and it steps back to
		// 2.
		if(activity.currentPosition > 1){
			activity.currentPosition --;
		}
		activity.viewPager.setCurrentItem(activity.currentPosition);
		activity.createTitleTextView((activity.currentPosition + "/" + (activity.views.size()-2)));
		
		// deleteId fills the next free slot of imageIds. modified was set above, so the array goes
		// back under key1 with result code 100.
		activity.imageIds[activity.pendingIndex] = activity.deleteId;
		activity.pendingIndex ++;
		// Only the two placeholder pages are left
		if(activity.views.size() <= 2){
			Intent intent = new Intent();
			if(activity.modified){
				intent.putExtra("key1", activity.imageIds);
			}
			activity.setResult(100, intent);
			
			activity.finish();
			activity.overridePendingTransition(0, R.anim.fun_activity_out);
		}
	}

	@Override
	public void cancel() {

	}
}
