/*
 * When the list overscrolls at its top during a touch drag, the header image grows by half of each
 * pull step, up to maxHeight. On finger up or cancel it animates back to its recorded height over
 * 300 ms. Nothing happens until setParallaxImageView has been called and setViewsBounds has
 * recorded a measured height.
 */
package com.dalroro.fun.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * 在列表顶部继续下拉时拉伸头部图片, 松手后图片弹回原高度
 */
public class ParallaxScollListView extends ListView {

	private ImageView imageView;
	/** 图片原始高度, 由setViewsBounds记录 */
	private int imageViewHeight;
	/**
	 * Stretch limit in pixels, fixed together with imageViewHeight.
	 */
	private int maxHeight;

	public ParallaxScollListView(Context context) {
		super(context);
	}

	public ParallaxScollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ParallaxScollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setParallaxImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	/**
	 * 在布局完成后调用: 记录图片高度, 最多可拉伸到原高度的(1 + zoomRatio)倍
	 */
	public void setViewsBounds(double zoomRatio) {
		// Only the first call that sees a positive height takes effect. A call made before layout
		// reads 0 and records nothing, so a later call can still set the bounds. A 200 px image
		// with zoomRatio 0.5 gives maxHeight 300.
		if (imageView != null && imageViewHeight <= 0) {
			imageViewHeight = imageView.getHeight();
			maxHeight = (int) (imageViewHeight * (1 + zoomRatio));
		}
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// A negative deltaY is a pull down past the top. Only touch-driven overscroll stretches
		// the image, not a fling.
		if (imageView != null && imageViewHeight > 0 && isTouchEvent && deltaY < 0) {
			// Half of the pull is applied: deltaY -40 on a 200 px image gives 220, capped at
			// maxHeight.
			int height = Math.min(maxHeight, imageView.getHeight() - deltaY / 2);
			setImageHeight(height);
		}
		// The list still runs its own overscroll handling after the image is resized.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
				maxOverScrollY, isTouchEvent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && imageView != null
				&& imageViewHeight > 0 && imageView.getHeight() > imageViewHeight) {
			ValueAnimator animator = ValueAnimator.ofInt(imageView.getHeight(), imageViewHeight);
			animator.setDuration(300);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					setImageHeight((Integer) animation.getAnimatedValue());
				}
			});
			animator.start();
		}
		// The list still receives every event, whether or not the animation started.
		return super.onTouchEvent(ev);
	}

	private void setImageHeight(int height) {
		// The layout params are changed in place, and requestLayout applies the new height.
		imageView.getLayoutParams().height = height;
		imageView.requestLayout();
	}
}
