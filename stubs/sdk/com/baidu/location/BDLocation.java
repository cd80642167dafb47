/*
 * Stand-in for the Baidu location SDK's fix (package com.baidu.location), written from the app's
 * calls: the values that LocationClient read from stubs/location.properties. A missing value
 * reads as 0 or null.
 */
package com.baidu.location;

import java.util.Properties;

public class BDLocation {
    private final Properties values;
    private final boolean withAddress;

    BDLocation(Properties values, boolean withAddress) {
        this.values = values;
        this.withAddress = withAddress;
    }

    public double getLatitude() {
        return Double.parseDouble(values.getProperty("latitude", "0"));
    }

    public double getLongitude() {
        return Double.parseDouble(values.getProperty("longitude", "0"));
    }

    public String getCity() {
        return withAddress ? values.getProperty("city") : null;
    }

    public String getDistrict() {
        return withAddress ? values.getProperty("district") : null;
    }

    public String getAddrStr() {
        return withAddress ? values.getProperty("address") : null;
    }
}
