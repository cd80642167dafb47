/*
 * Attached to the marker popup button in MapActivity; clicks are received and ignored.
 */
package com.dalroro.fun.view.service;

import android.view.View;

class MapClickListener implements View.OnClickListener {
	final MapActivity owner;
	MapClickListener(MapActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
	}
}
