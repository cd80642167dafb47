/*
 * Callback pair that listeners invoke when an animation starts and when it ends.
 */
package com.dalroro.fun.utils;

public interface AnimationCallback {
	void onStart();
	void onEnd();
}
