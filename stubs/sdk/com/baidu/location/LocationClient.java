/*
 * Stand-in for the Baidu location SDK's client (package com.baidu.location), written from the
 * app's calls: a device stand-in. start() and requestLocation() hand every registered listener,
 * on the main thread, a fix read from stubs/location.properties (found from the working
 * directory, the project directory); stop() stops it.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
    static final String SETTINGS = "stubs/location.properties";

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /**
     * The context is ignored here; the SDK's client uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    /** Asks for one more fix; only while started. */
    public void requestLocation() {
        if (started) {
            mainThread.post(fix);
        }
    }

    public void stop() {
        started = false;
        mainThread.removeCallbacks(fix);
    }

    private void deliver() {
        Properties values = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(SETTINGS), StandardCharsets.UTF_8)) {
            values.load(in);
        } catch (IOException e) {
            // no settings: a location without a fix
        }
        BDLocation location = new BDLocation(values, "all".equals(option.addrType));
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
