/*
 * Receives the city chosen from a CitySectionAdapter row, called by CityClickListener.
 */
package com.dalroro.fun.view.adapter;

import com.dalroro.fun.bean.CityOrJobBean;

public interface CitySelectListener {
        public void onCitySelected(CityOrJobBean city);
    }
