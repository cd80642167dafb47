/*
 * When a city is selected, SetCountyActivity opens for a result with request code 100. The city
 * goes under key1 and the activity's mode under key2.
 */
package com.dalroro.fun.view;

import android.os.Bundle;

import com.dalroro.fun.bean.CityOrJobBean;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.adapter.CitySelectListener;

class CityPickListener implements CitySelectListener {
	final SetCityActivity	activity;
	CityPickListener(final SetCityActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onCitySelected(final CityOrJobBean city) {
		final Bundle b = new Bundle();
		b.putSerializable("key1", city);
		b.putInt("key2", activity.mode);
		IntentHelper.startActivityForResultWithBundle(activity.context, SetCountyActivity.class, 100, b);
	}
}
