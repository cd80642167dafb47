/*
 * Handles the city list reply for SetCityActivity. On success it drops cities with an empty name
 * and sets each remaining city's first field from its pinyin. It then stores the list in cityData
 * and displays it. An empty list, a failed load and a network error each show their own text
 * through showCitiesError.
 */
package com.dalroro.fun.view;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.RequestListener;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.bean.CityOrJobBean;

import java.util.ArrayList;
import java.util.Locale;

class CityListCallback implements RequestListener {
	final SetCityActivity	activity;
	CityListCallback(final SetCityActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onError(final BaseHttpClient client, final ResponseInfo responseInfo, final int result) {
	}
	@Override
	public boolean onRequestStart(final BaseHttpClient client, final ResponseInfo responseInfo) {
		return false;
	}
	@Override
	public void onResult(final BaseHttpClient client, final ResponseInfo responseInfo, final int result, final ResultData resultData) {
		// Codes -400 and -100 both show the network text. Any code other than those and 1 shows
		// the load-failure text.
		if (result != -400 && result != -100) {
			if (result == 1) {
				activity.cities = (ArrayList<CityOrJobBean>) resultData.getData();
				if (!StringUtils.isEmpty(activity.cities)) {
					// With names ["", "A"], index 0 is removed and i drops to -1, so the next pass
					// checks "A" at index 0 and no city is skipped.
					for (int i = 0; i < activity.cities.size(); i++) {
						final CityOrJobBean mCity = activity.cities.get(i);
						if (StringUtils.isEmpty(mCity.name)) {
							activity.cities.remove(i);
							// 移除后下一个元素前移到当前位置
							i--;
						} else {
							if (!StringUtils.isEmpty(mCity.pinyin)) {
								// For pinyin 'beijing' this gives 'B', upper-cased under the
								// default locale. A city with empty pinyin keeps whatever first it
								// already had.
								mCity.first = mCity.pinyin.substring(0, 1).toUpperCase(Locale.getDefault());
							}
						}
					}
					// After these two assignments activity.cities and cityData.mCitys refer to the
					// same list. A list that held only nameless cities is now empty but is still
					// displayed, not reported as no data.
					activity.cityData.mCitys = activity.cities;
					activity.cities = activity.cityData.mCitys;
					activity.displayCities(activity.cities);
				} else {
					activity.showCitiesError("暂无数据~");
				}
			} else {
				activity.showCitiesError("数据加载失败~");
			}
		} else {
			activity.showCitiesError("网络异常~");
		}
	}
}
