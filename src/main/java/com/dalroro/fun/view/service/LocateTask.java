/*
 * Runs map location work off the main thread for MapActivity. Task code 1 centres the map on the
 * owner's latitude and longitude through locateAt, then adds one marker overlay labelled with the
 * address. It reports to the owner's handler: 1 on success, -1 when locateAt returns false or
 * anything throws. Other codes do nothing, and results go only through the handler, not
 * onPostExecute.
 */
package com.dalroro.fun.view.service;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import com.dalroro.fun.R;
import com.dalroro.fun.bean.Screeninfos;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

class LocateTask extends AsyncTask {
	final MapActivity owner;
	LocateTask(MapActivity owner) {
		this.owner = owner;
	}
	@Override
	protected Object doInBackground(Object... params) {
		int task = (Integer) params[0];
		switch (task) {
		case 1:
			try {
				boolean result = owner.locateAt(owner.latitude, owner.longitude);
				if(!result) {
					owner.handler.sendEmptyMessage(-1);
				} else {
					List<Screeninfos> datas = new ArrayList<Screeninfos>();
					Screeninfos location = new Screeninfos();
					location.saddress = owner.address;
					try {
						// A parse failure is only logged; the marker is still added with whatever
						// coordinates the object holds.
						location.latitude = Double.parseDouble(owner.latitude);
						location.longitude = Double.parseDouble(owner.longitude);
					} catch(Exception e) {
						Log.e("erroe", "String 转Double失败");
					}
					datas.add(location);
					if (owner.mapView.getOverlays() != null) {
						for (Screeninfos entry : datas) {
							Drawable marker= owner.getResources().getDrawable(R.drawable.point);
							owner.itemOverlay = new MapItemOverlay(owner,marker,owner.mapView);
							// Converts degrees to integer microdegrees, for example 39.9 becomes
							// 39900000.
							GeoPoint p = new GeoPoint((int)(entry.latitude*1E6), (int)(entry.longitude*1E6));
							OverlayItem item = new OverlayItem(p,entry.saddress + "\r\n"+ " ",entry.saddress + "\r\n" + " ");
							item.setMarker(marker);
							owner.itemOverlay.addItem(item);
				            owner.mapView.getOverlays().add(owner.itemOverlay);
						}
						// Message 1 is sent only when the map's overlay list is non-null.
						owner.handler.sendEmptyMessage(task);
					}
				}
			} catch (Exception e) {
				owner.handler.sendEmptyMessage(-1);
			}
			break;
		default:
			break;
		}
		return null;
	}
	
    @Override
    protected void onPostExecute(Object result) {
    }

    @Override
    protected void onPreExecute() {
    }
}
