/*
 * Stand-in for the Baidu map SDK's map view (package com.baidu.mapapi.map), written from the
 * app's calls: a renderer stand-in. A plain view with no map tiles: it draws its overlays on a
 * plain ground around the controller's centre at its zoom, and hands a tap to the popup, then to
 * the overlays, newest first.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapView extends View {

    private final MapController controller = new MapController(this);
    private final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
    PopupOverlay popup;
    private float downX, downY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There are no zoom controls on the plain view. */
    public void setBuiltInZoomControls(boolean on) {
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    /** Redraws; may be called from any thread. */
    public void refresh() {
        postInvalidate();
    }

    /**
     * Empty here, as is destroy(); the SDK's MapView pauses, resumes and releases its map
     * rendering in these.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
    }

    /** Pixels a degree: the whole world is 256 pixels wide at zoom 0. */
    private double scale() {
        return 256 * Math.pow(2, controller.zoom) / 360;
    }

    Point toPixels(GeoPoint point) {
        GeoPoint center = controller.center;
        return new Point(
                (int) (getWidth() / 2 + (point.getLongitudeE6() - center.getLongitudeE6()) / 1E6 * scale()),
                (int) (getHeight() / 2 - (point.getLatitudeE6() - center.getLatitudeE6()) / 1E6 * scale()));
    }

    GeoPoint fromPixels(float x, float y) {
        GeoPoint center = controller.center;
        return new GeoPoint((int) (center.getLatitudeE6() - (y - getHeight() / 2) / scale() * 1E6),
                (int) (center.getLongitudeE6() + (x - getWidth() / 2) / scale() * 1E6));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFE8E4D8);
        for (Overlay overlay : overlays) {
            overlay.draw(canvas, this);
        }
        if (popup != null) {
            popup.draw(canvas, this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            tap(event.getX(), event.getY());
        }
        return true;
    }

    private void tap(float x, float y) {
        if (popup != null && popup.tap(x, y, this)) {
            return;
        }
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (overlays.get(i).tap(x, y, this)) {
                return;
            }
        }
    }
}
