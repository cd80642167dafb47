/*
 * Handles a tap on a county row. Unless type is 1, the choice applies locally at once: city and
 * county are saved as the usual location, HomeFragment is updated, and the open city pickers and
 * this activity close. With type 1, a confirm dialog for the county is shown instead.
 */
package com.dalroro.fun.view;

import android.app.Activity;
import android.view.View;

import com.dalroro.android.common.view.OnListItemPartClickListener;
import com.dalroro.fun.MyApplication;
import com.dalroro.fun.bean.CityOrJobBean;
import com.dalroro.fun.utils.UserPreferences;

class CountyItemClickListener implements OnListItemPartClickListener {
	final SetCountyActivity	activity;
	CountyItemClickListener(final SetCountyActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onListItemPartClick(final View view, final Object item, final int position) {
		final CityOrJobBean bean = (CityOrJobBean) item;
		// Every type other than 1 takes the local path. The saved string joins the names with '-',
		// so city 'A' and county 'B' give 'A-B'.
		if (activity.type != 1) {
			// 设置最近所在城市和区域
			UserPreferences.getInstance(activity.context).setUsuallyCityAndDistrict(activity.city.name + "-" + bean.name);
			// 更新页面数据
			HomeFragment.getInstance(null).setLocation(bean.name, activity.city.name);
			// 关闭已经打开的选择城市页面
			for (Activity a : ((MyApplication) activity.getApplication()).activities) {
				// Only SetCityActivity screens are finished here, whereas CountyFinishRunnable
				// also closes the login, register, verify and set-password screens.
				if (a != null && a instanceof SetCityActivity) {
					a.finish();
				}
			}
			activity.finish();
		} else {
			activity.showConfirmDialog(bean);
		}
	}
}
