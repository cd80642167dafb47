/*
 * Bound to one city row; a click forwards that row's CityOrJobBean to the adapter's
 * CitySelectListener.
 */
package com.dalroro.fun.view.adapter;

import android.view.View;

import com.dalroro.fun.bean.CityOrJobBean;

class CityClickListener implements View.OnClickListener {
final CitySectionAdapter adapter;
private final CityOrJobBean city;

    CityClickListener(CitySectionAdapter citySectionAdapter, CityOrJobBean city) {
        this.adapter = citySectionAdapter;
        this.city = city;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onCitySelected(city);
    }
}
