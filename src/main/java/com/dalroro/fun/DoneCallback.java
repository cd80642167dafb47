/*
 * Used as a retry hook; for example, CityPicker runs it when its header is tapped after a failed
 * load.
 */
package com.dalroro.fun;

/**
 * Single-method callback invoked when an action is done.
 */
public interface DoneCallback {
	public void onDone();
}
