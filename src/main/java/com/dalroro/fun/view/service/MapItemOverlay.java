/*
 * Marker overlay for MapActivity. Tapping a marker records it as selected, puts its snippet on the
 * popup button and shows the popup at the marker's point with a vertical offset of 32. A tap
 * elsewhere on the map hides the popup and returns false, so the map still handles the tap.
 */
package com.dalroro.fun.view.service;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class MapItemOverlay extends ItemizedOverlay {
	final MapActivity owner;
	public MapItemOverlay(MapActivity owner, Drawable mark, MapView mapView) {
		super(mark, mapView);
		this.owner = owner;
	}
	
	@Override
	protected boolean onTap(int index) {
		OverlayItem item = getItem(index);
		owner.selectedItem = item;
		owner.popupButton.setText(item.getSnippet());
		owner.popupOverlay.showPopup(owner.popupView, item.getPoint(), 32);
		return true;
	}
	 
	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		 owner.popupOverlay.hidePop();
		 super.onTap(point, mapView);
		 return false;
	}
}
