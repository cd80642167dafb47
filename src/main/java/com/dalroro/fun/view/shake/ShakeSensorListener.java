/*
 * Turns accelerometer readings into a shake. While no result layout is showing, a reading beyond
 * 14 on any axis scrolls the page back near the top. The first time only, it also plays the shake
 * sound and starts the cat animation, whose end sends the shake request.
 */
package com.dalroro.fun.view.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.dalroro.fun.R;

class ShakeSensorListener implements SensorEventListener {

	final ShakeActivity activity ;

	ShakeSensorListener(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		int sensorType = event.sensor.getType();
		//values[0]:X轴，values[1]：Y轴，values[2]：Z轴
		float[] values = event.values;
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {

			// Accelerometer values are in m/s² and include gravity, about 9.8 on the axis facing
			// down, so a phone lying still stays under 14. A reading of 15 on any single axis
			// counts as a shake.
			if (Math.abs(values[0]) > 14
					|| Math.abs(values[1]) > 14
					|| Math.abs(values[2]) > 14) {
				if (!activity.getView(R.id.receive_prize_layout)
						.isShown()&&!activity.getView(R.id.red_layout).isShown()) {

					// If the view is scrolled more than 100 px down, it smoothly moves to y=10,
					// and the scroll state is refreshed a second later, after that scroll has had
					// time to finish.
					if (activity.scrollView.getScrollY() > 100) {
						activity.scrollView.smoothScrollTo(0, 10);
						activity.scrollView.postDelayed(new ShakeScrollResetTask(this), 1000);
					}
					// The flag is set before the sound and animation start, so readings that
					// arrive later in the same shake do not restart them.
					if (!activity.shakeTriggered) {
						//动画缓冲
						activity.shakeTriggered = true;
						activity.playSound(R.raw.shake_sound);
						activity.catView.startAnimation(activity.catAnimation);
					}
				}
			}
		}

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
	
	
}
