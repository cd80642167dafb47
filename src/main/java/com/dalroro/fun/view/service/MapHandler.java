/*
 * Handles LocateTask results on the handler's thread. Code 1 copies the marker overlay's items
 * into owner.items and refreshes the map, and -1 shows a location-failure toast. Every other code,
 * 0 included, is ignored.
 */
package com.dalroro.fun.view.service;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class MapHandler extends Handler {
	final MapActivity owner;
	MapHandler(MapActivity owner) {
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.items = new ArrayList();
			owner.items.addAll(owner.itemOverlay.getAllItem());
			owner.mapView.refresh();
			break;
		case -1: {
			owner.showToast("定位失败");
			break;
		}
		default:
			break;
		}
	}
}
