/*
 * Stand-in for the Baidu map SDK's controller (package com.baidu.mapapi.map), written from the
 * app's calls: a renderer stand-in that keeps the map's centre and zoom level.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private final MapView mapView;
    GeoPoint center = new GeoPoint(0, 0);
    int zoom = 12;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint center) {
        this.center = center;
        mapView.refresh();
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
        mapView.refresh();
    }
}
