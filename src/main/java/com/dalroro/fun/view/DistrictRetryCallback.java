/*
 * Retry hook handed to CityPicker: when the header is tapped after a failed load, it asks
 * HomeFragment to load the districts again.
 */
package com.dalroro.fun.view;

import com.dalroro.fun.DoneCallback;

class DistrictRetryCallback implements DoneCallback {
final DistrictListCallback parent;
private final String city;
private final int type;

  DistrictRetryCallback(DistrictListCallback districtListCallback, String city, int type) {
    parent = districtListCallback;
    this.city = city;
    this.type = type;
  }



@Override
public void onDone() {
    // Repeats the original district load with the captured city and type.
    parent.fragment.loadDistricts(city, type);
}
}
