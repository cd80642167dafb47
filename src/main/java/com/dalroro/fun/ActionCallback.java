/*
 * Callback with one no-argument method, used to pass an action such as the reaction to a click.
 */
package com.dalroro.fun;

public interface ActionCallback {
	public void onAction();
}
