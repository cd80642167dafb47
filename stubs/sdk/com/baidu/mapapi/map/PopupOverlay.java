/*
 * Stand-in for the Baidu map SDK's popup (package com.baidu.mapapi.map), written from the app's
 * calls: the map draws the shown view centred above its point, raised by the offset, and a tap
 * on it reaches the listener.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
    private final MapView mapView;
    private final PopupClickListener listener;
    private View view;
    private GeoPoint point;
    private int offset;
    private final Rect bounds = new Rect();

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        this.mapView = mapView;
        this.listener = listener;
        mapView.popup = this;
    }

    public void showPopup(View view, GeoPoint point, int offset) {
        this.view = view;
        this.point = point;
        this.offset = offset;
        mapView.refresh();
    }

    public void hidePop() {
        view = null;
        mapView.refresh();
    }

    @Override
    void draw(Canvas canvas, MapView mapView) {
        if (view != null) {
            place();
            canvas.save();
            canvas.translate(bounds.left, bounds.top);
            view.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    boolean tap(float x, float y, MapView mapView) {
        if (view != null && place().contains((int) x, (int) y)) {
            listener.onClickedPopup(0);
            return true;
        }
        return false;
    }

    private Rect place() {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Point at = mapView.toPixels(point);
        bounds.left = at.x - view.getWidth() / 2;
        bounds.top = at.y - offset - view.getHeight();
        bounds.right = bounds.left + view.getWidth();
        bounds.bottom = bounds.top + view.getHeight();
        return bounds;
    }
}
