/*
 * Receives clicks on the map popup overlay by item index and ignores them.
 */
package com.dalroro.fun.view.service;

import com.baidu.mapapi.map.PopupClickListener;

class MapPopupClickListener implements PopupClickListener {
	final MapActivity owner;
	MapPopupClickListener(MapActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onClickedPopup(int index) {
	}
}
