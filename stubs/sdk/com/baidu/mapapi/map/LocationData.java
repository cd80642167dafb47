/*
 * Stand-in for the Baidu map SDK's location values (package com.baidu.mapapi.map), written from
 * the app's calls: where MyLocationOverlay shows the user, in degrees.
 */
package com.baidu.mapapi.map;

public class LocationData {
    public double latitude;
    public double longitude;
    public float direction;
}
