/*
 * Receives the loaded bitmap for one page of the image viewer. It hides the shared progress view,
 * then scales a non-null bitmap to the screen width before putting it into this page's ImageView.
 */
package com.dalroro.fun.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dalroro.android.common.image.BitmapCallback;
import com.dalroro.fun.R;

class ImageBitmapCallback implements BitmapCallback {
	
	final ImageActivity activity;
	
	private final ImageView imageView;
	
	ImageBitmapCallback(ImageActivity activity, ImageView imageView) {
		super();
		this.activity = activity;
		this.imageView = imageView;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		activity.findViewById(R.id.imgProgress).setVisibility(View.GONE);
		// A null bitmap leaves the view empty, but the progress view is still hidden.
		if(bitmap != null){
			bitmap = activity.scaleBitmap(bitmap, ImageActivity.getScreenWidth(activity.context));
			imageView.setImageBitmap(bitmap);
		}
	}

}
