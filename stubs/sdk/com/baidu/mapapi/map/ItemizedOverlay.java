/*
 * Stand-in for the Baidu map SDK's marker layer (package com.baidu.mapapi.map), written from the
 * app's calls: it keeps its items and draws each marker with its bottom centre on the item's
 * point. A tap on a marker reaches onTap(index), a tap elsewhere onTap(point, mapView).
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class ItemizedOverlay extends Overlay {
    private final Drawable marker;
    private final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

    public ItemizedOverlay(Drawable marker, MapView mapView) {
        this.marker = marker;
    }

    public void addItem(OverlayItem item) {
        items.add(item);
    }

    public OverlayItem getItem(int index) {
        return items.get(index);
    }

    public ArrayList<OverlayItem> getAllItem() {
        return items;
    }

    protected boolean onTap(int index) {
        return false;
    }

    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }

    @Override
    void draw(Canvas canvas, MapView mapView) {
        for (OverlayItem item : items) {
            place(item, mapView).draw(canvas);
        }
    }

    @Override
    boolean tap(float x, float y, MapView mapView) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (place(items.get(i), mapView).getBounds().contains((int) x, (int) y)) {
                return onTap(i);
            }
        }
        return onTap(mapView.fromPixels(x, y), mapView);
    }

    private Drawable place(OverlayItem item, MapView mapView) {
        Drawable drawable = item.marker != null ? item.marker : marker;
        Point point = mapView.toPixels(item.getPoint());
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 32;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 32;
        drawable.setBounds(point.x - width / 2, point.y - height, point.x + width / 2, point.y);
        return drawable;
    }
}
