/*
 * Closes the image viewer when the scaled image is clicked, using fun_activity_out as the exit
 * animation and no enter animation.
 */
package com.dalroro.fun.view;

import android.view.View;

import com.dalroro.android.common.widget.ScaleImageview.OnClickListener;
import com.dalroro.fun.R;

class ImageCloseClickListener implements OnClickListener {
		
	final ImageActivity activity;

	ImageCloseClickListener(ImageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.fun_activity_out);
	}
}
