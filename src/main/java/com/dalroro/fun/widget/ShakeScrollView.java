/*
 * A ScrollView that, once the finger lifts and scrolling settles, snaps itself either back to 0 or
 * down to twice shakeMarginTop, moving 30 px every 10 ms. On ACTION_UP, dispatchTouchEvent starts
 * a 5 ms poll of the scroll Y. When two reads match, listerScrollState compares the position with
 * shakeMarginTop and starts one of the two snap runnables. These share snapScrollY and webviewY.
 * While scrolling, onScrollChanged slides and fades the pull-up and cat-hand views and swaps
 * moveView with shakeSwitchBar. The companion views come in through setters and must be set before
 * scrolling starts, because some are used without null checks.
 */
package com.dalroro.fun.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.dalroro.fun.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class ShakeScrollView extends ScrollView {

	public ShakeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Half the button height sets the snap threshold: positions below it snap to 0, and the
		// rest snap to twice this value.
		shakeMarginTop = context.getResources().getDimensionPixelOffset(
				R.dimen.button_height) / 2;

		margin10 = context.getResources().getDimensionPixelOffset(
				R.dimen.margin_10);

		margin100 = context.getResources().getDimensionPixelOffset(
				R.dimen.margin_100);

	}

	boolean isStartAnimaDown;
	int lastY;
	/**
	 * The callback handles no messages; the handler is only used to post and remove
	 * scrollStopRunnable.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			return false;
		}
	});

	/**
	 * 判断滚动视图是否滚动停止
	 */
	Runnable scrollStopRunnable = new Runnable() {

		@Override
		public void run() {
			// Equal reads 5 ms apart mean a fling has ended, so snapping never starts while the
			// view is still moving on its own.
			if (lastY == getScrollY()) {
				listerScrollState();
				handler.removeCallbacks(this);
			} else {
				lastY = getScrollY();
				handler.postDelayed(this, 5);
			}
		}
	};
	Runnable scrollStateRunnable = new Runnable() {

		@Override
		public void run() {
			listerScrollState();
		}
	};
	/**
	 * Shared cursor of both snap runnables; listerScrollState seeds it with the current scroll
	 * position before either one is posted.
	 */
	int snapScrollY = 0;
	Runnable scrollToZeroRunnable = new Runnable() {

		@Override
		public void run() {
			// Steps up by 30 px each tick, e.g. from 95 to 65, 35, 5, then -25, at which point the
			// view is set exactly to 0.
			snapScrollY -= 30;
			if (snapScrollY <= 0) {
				if (pullToUpView != null) {
					float alpha = ViewHelper.getAlpha(pullToUpView);
					if (alpha < 1){
						ObjectAnimator.ofFloat(pullToUpView, "alpha",
								new float[] { alpha, 1 }).start();
						ObjectAnimator.ofFloat(catHand, "alpha",
								new float[] { alpha, 1 }).start();
					}
					
				}

				ViewHelper.setScrollY(ShakeScrollView.this, 0);
				// Slides the intro views back down from -margin100 only when the red intro view's
				// Y still equals the value last recorded in webviewY.
				if (webviewY == ViewHelper.getY(redIntroView)) {
					ObjectAnimator.ofFloat(redIntroView, "translationY",
							new float[] { -margin100, 0 }).start();

					ObjectAnimator.ofFloat(priceIntroView, "translationY",
							new float[] { -margin100, 0 }).start();

				}

				removeCallbacks(this);

			} else {
				ViewHelper.setScrollY(ShakeScrollView.this, snapScrollY);
				postDelayed(this, 10);
			}

		}
	};

	Runnable scrollToRangeRunnable = new Runnable() {

		@Override
		public void run() {
			// Example with shakeMarginTop 60 (target 120): from 70 the cursor goes to 100, then to
			// 130, which is clamped to 120.
			snapScrollY += 30;
			if (snapScrollY >= shakeMarginTop * 2) {
				ViewHelper.setScrollY(ShakeScrollView.this, shakeMarginTop * 2);
				removeCallbacks(this);
				View view = redIntroView.isShown() ? redIntroView : priceIntroView;

				// Skips the upward slide when the shown intro view already sits at the recorded
				// webviewY, so repeated snaps do not lift it again; webviewY is refreshed when the
				// red view's animation ends.
				if (webviewY != ViewHelper.getY(view)) {

					ObjectAnimator redIntroViewAnima = ObjectAnimator.ofFloat(
							redIntroView, "translationY", new float[] { 0,
									-margin100 });
					redIntroViewAnima.start();

					redIntroViewAnima.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							webviewY = ViewHelper.getY(redIntroView);
						}
					});

					ObjectAnimator.ofFloat(priceIntroView, "translationY",
							new float[] { 0, -margin100 }).start();

				}

				// Needs pullToUpView to be set, because this branch has no null check.
				float alpha = ViewHelper.getAlpha(pullToUpView);
				ObjectAnimator.ofFloat(pullToUpView, "alpha",
						new float[] { alpha, 0 }).start();

			} else {
				ViewHelper.setScrollY(ShakeScrollView.this, snapScrollY);
				postDelayed(this, 10);
			}
		}
	};
	int shakeMarginTop;
	int margin10;
	int margin100;

	/**
	 * 快速滚动到中间位置
	 * */
	private void scrollToRange() {
		// Cancels the opposite snap first, so the two runnables never step the shared snapScrollY
		// in turn.
		removeCallbacks(scrollToZeroRunnable);
		postDelayed(scrollToRangeRunnable, 10);
	}

	/**
	 * 快速滚动到0处位置
	 */
	private void scrollToZero() {
		removeCallbacks(scrollToRangeRunnable);
		postDelayed(scrollToZeroRunnable, 10);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (MotionEvent.ACTION_UP == ev.getAction()) {
			// Posts a new poll on every finger lift; the scroll state is judged only after the
			// poll sees the position stop changing.
			handler.postDelayed(scrollStopRunnable, 5);
		}
		return super.dispatchTouchEvent(ev);
	}

	public void listerScrollState() {

		snapScrollY = getScrollY();
		// With shakeMarginTop 60, a resting position of 59 snaps to 0 and 60 snaps to 120.
		if (snapScrollY < shakeMarginTop) {
			scrollToZero();
		} else {
			scrollToRange();
		}
	}

	float webviewY = 0;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (moveView != null) {
			// moveView appears once the scroll comes within margin10 of the snap target;
			// shakeSwitchBar must be set whenever moveView is.
			if (t >= shakeMarginTop * 2 - margin10) {
				moveView.setVisibility(View.VISIBLE);
				shakeSwitchBar.setVisibility(View.INVISIBLE);
			} else {
				moveView.setVisibility(View.GONE);
				shakeSwitchBar.setVisibility(View.VISIBLE);
			}
		}

		if (pullToUpView != null) {
			ViewHelper.setTranslationY(pullToUpView, -t);
			// Alpha falls linearly with the scroll and is clamped at 0. For example, with
			// 2*shakeMarginTop 200, margin100 100 and margin10 10, the divisor is 90, so t 45
			// gives 0.5 and any t from 90 up gives 0.
			float alpha = 1 - Float.parseFloat(t + "")
					/ (shakeMarginTop * 2 - margin100 - margin10);
			if (alpha <= 0) {
				alpha = 0;
			}

			ViewHelper.setAlpha(pullToUpView, alpha);
			ViewHelper.setAlpha(catHand, alpha);
			// The cat hand slides right by its own width as it fades, and is fully shifted when
			// alpha reaches 0.
			ViewHelper.setTranslationX(catHand,
					(1 - alpha) * catHand.getWidth());
		}
	}

	View shakeSwitchBar;

	/**
	 * The bar set here is shown exactly when moveView is gone.
	 */
	public void setHiderView(View shakeSwitchBar) {
		this.shakeSwitchBar = shakeSwitchBar;
	}

	View moveView;

	public void setMoveView(View moveView) {
		this.moveView = moveView;
	}

	View pullToUpView;

	public void setPullToUpView(View pullToUpView) {
		this.pullToUpView = pullToUpView;
	}

	View catHand;

	public void setCatHand(View catHand) {

		this.catHand = catHand;
	}

	View redIntroView;
	View priceIntroView;

	public void setRedIntroView(View redIntroView) {
		this.redIntroView = redIntroView;
	}

	public void setPriceIntroView(View priceIntroView) {
		this.priceIntroView = priceIntroView;
	}
}
