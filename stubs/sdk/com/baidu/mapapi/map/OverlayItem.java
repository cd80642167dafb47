/*
 * Stand-in for the Baidu map SDK's marker item (package com.baidu.mapapi.map), written from the
 * app's calls: a point with its text and marker image.
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem {
    private final GeoPoint point;
    private final String snippet;
    Drawable marker;

    /**
     * Title dropped here; the SDK's item returns it from getTitle().
     */
    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.snippet = snippet;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
    }

    public GeoPoint getPoint() {
        return point;
    }

    public String getSnippet() {
        return snippet;
    }
}
