/*
 * Stand-in for the Baidu location SDK's listener (package com.baidu.location), written from the
 * app's calls. LocationClient hands it each fix on the main thread.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    /** Points of interest near a fix; the stand-in finds none and never calls it. */
    void onReceivePoi(BDLocation location);
}
