/*
 * Stand-in for the Baidu map SDK's overlay (package com.baidu.mapapi.map), written from the app's
 * calls: a layer that MapView draws and offers taps to.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {

    abstract void draw(Canvas canvas, MapView mapView);

    /** Returns true when the overlay took the tap at x, y. */
    abstract boolean tap(float x, float y, MapView mapView);
}
