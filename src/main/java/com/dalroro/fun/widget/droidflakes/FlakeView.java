/*
 * Draws one coin bitmap many times over the view, each copy falling and spinning at its own speed.
 * addFlakes creates coins with a random size, column, start height and speeds, and starts an
 * endless ValueAnimator once coins exist. Each animator tick moves every coin by its speeds times
 * the real seconds since the last tick, then redraws. subtractFlakes removes coins from the end of
 * the list and stops the animator when none remain. onDraw places every coin through one shared
 * Matrix, and detaching from the window cancels the animator.
 */
package com.dalroro.fun.widget.droidflakes;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.dalroro.fun.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * 摇一摇时从上往下飘落并旋转的金币. addFlakes/subtractFlakes改变数量, 有金币时逐帧移动.
 */
public class FlakeView extends View implements ValueAnimator.AnimatorUpdateListener {

	private final ArrayList<Flake> flakes = new ArrayList<Flake>();
	private final Random random = new Random();
	private final Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	/**
	 * The animated 0..1 value and the 3000 ms duration are never read. Only the per-frame update
	 * callbacks matter, and movement is timed with prevTime instead.
	 */
	private final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
	/**
	 * Wall-clock time of the previous tick. It is reset when the animator starts, so the first
	 * step does not include the time the view sat idle.
	 */
	private long prevTime;

	/** 一枚金币的位置、大小和速度 */
	private static class Flake {
		float x;
		float y;
		float rotation;
		/** 每秒下落的像素 */
		float speed;
		/** 每秒旋转的角度 */
		float rotationSpeed;
		float scale;
	}

	public FlakeView(Context context) {
		super(context);
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_gold);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setDuration(3000);
		animator.addUpdateListener(this);
	}

	public int getNumFlakes() {
		return flakes.size();
	}

	public void addFlakes(int quantity) {
		for (int i = 0; i < quantity; i++) {
			Flake flake = new Flake();
			// Scale lies in [0.6, 1.2). Math.max(1, ...) keeps the x range positive when the view
			// has no width yet or is narrower than a coin. The start y lies between one coin
			// height and one coin height plus a full view height above the top, so coins enter at
			// different times.
			flake.scale = 0.6f + random.nextFloat() * 0.6f;
			flake.x = random.nextFloat() * Math.max(1, getWidth() - bitmap.getWidth() * flake.scale);
			flake.y = -bitmap.getHeight() * flake.scale - random.nextFloat() * getHeight();
			flake.rotation = random.nextFloat() * 360;
			// Falling speed is 100 to 300 dp per second. At density 2 that is 200 to 600 px per
			// second. Spin ranges from -90 to 90 degrees per second, so coins turn both ways.
			flake.speed = getResources().getDisplayMetrics().density * (100 + random.nextFloat() * 200);
			flake.rotationSpeed = random.nextFloat() * 180 - 90;
			flakes.add(flake);
		}
		// The animator starts only once, so repeated calls add coins without restarting it. A
		// quantity of zero or less adds nothing.
		if (!flakes.isEmpty() && !animator.isStarted()) {
			prevTime = System.currentTimeMillis();
			animator.start();
		}
	}

	public void subtractFlakes(int quantity) {
		// Coins are removed from the end of the list. Asking for more coins than exist stops at
		// empty.
		for (int i = 0; i < quantity && !flakes.isEmpty(); i++) {
			flakes.remove(flakes.size() - 1);
		}
		if (flakes.isEmpty()) {
			// Cancelling on empty stops the per-frame ticks. The invalidate below still redraws
			// once, which clears the coins that were last drawn.
			animator.cancel();
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 在布局之前加入的金币重新分布到整个宽度
		for (Flake flake : flakes) {
			flake.x = random.nextFloat() * Math.max(1, w - bitmap.getWidth() * flake.scale);
		}
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		long now = System.currentTimeMillis();
		// For example, 16 ms between ticks gives secs = 0.016, so a coin falling at 400 px/s moves
		// 6.4 px.
		float secs = (now - prevTime) / 1000f;
		prevTime = now;
		for (Flake flake : flakes) {
			flake.y += flake.speed * secs;
			flake.rotation += flake.rotationSpeed * secs;
			// Once a coin's top passes the bottom edge, it restarts just above the top in a new
			// random column. Its speed, spin and scale stay the same.
			if (flake.y > getHeight()) {
				// 落出底部后从顶部重新落下
				flake.y = -bitmap.getHeight() * flake.scale;
				flake.x = random.nextFloat() * Math.max(1, getWidth() - bitmap.getWidth() * flake.scale);
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = bitmap.getWidth() / 2f;
		float halfHeight = bitmap.getHeight() / 2f;
		for (Flake flake : flakes) {
			// The steps run in order: move the bitmap's centre to the origin, rotate, scale, then
			// shift so the scaled coin's top-left lands at (x, y). For example, a 100 px bitmap at
			// scale 0.5 with x = 10 ends with its centre at x = 35.
			matrix.setTranslate(-half, -halfHeight);
			matrix.postRotate(flake.rotation);
			matrix.postScale(flake.scale, flake.scale);
			matrix.postTranslate(flake.x + half * flake.scale, flake.y + halfHeight * flake.scale);
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		animator.cancel();
		super.onDetachedFromWindow();
	}
}
