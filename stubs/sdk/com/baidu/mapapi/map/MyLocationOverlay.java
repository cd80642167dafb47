/*
 * Stand-in for the Baidu map SDK's "my location" layer (package com.baidu.mapapi.map), written
 * from the app's calls: a blue dot at the location it was given.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {
    private LocationData data;

    public MyLocationOverlay(MapView mapView) {
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    @Override
    void draw(Canvas canvas, MapView mapView) {
        if (data != null) {
            Point point = mapView.toPixels(new GeoPoint((int) (data.latitude * 1E6), (int) (data.longitude * 1E6)));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFF2F7FE0);
            canvas.drawCircle(point.x, point.y, 8 * mapView.getResources().getDisplayMetrics().density, paint);
        }
    }

    @Override
    boolean tap(float x, float y, MapView mapView) {
        return false;
    }
}
