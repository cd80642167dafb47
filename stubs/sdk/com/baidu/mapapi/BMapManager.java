/*
 * Stand-in for the Baidu map SDK's engine manager (package com.baidu.mapapi), written from the
 * app's calls: a renderer stand-in. There is no map engine to start, so its calls do nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
    }

    public void init(String key, Object listener) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void destroy() {
    }
}
