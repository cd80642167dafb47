/*
 * Runs after a county has been saved. It finishes every tracked login, register, set-password,
 * verify and SetCityActivity screen, then finishes the county activity itself. Finally it
 * dismisses HomeFragment's dialog and shows the new county and city there.
 */
package com.dalroro.fun.view;

import android.app.Activity;

import com.dalroro.fun.MyApplication;
import com.dalroro.fun.bean.CityOrJobBean;
import com.dalroro.fun.view.login.LoginActivity;
import com.dalroro.fun.view.login.RegisterActivity;
import com.dalroro.fun.view.login.VerifyActivity;
import com.dalroro.fun.view.my.SetPasswordActivity;

class CountyFinishRunnable implements Runnable {
	final CountySaveCallback	owner;
	private final CityOrJobBean	area;
	CountyFinishRunnable(final CountySaveCallback owner,final CityOrJobBean area) {
		this.owner=owner;
		this.area = area;
	}
	@Override
	public void run() {
		// Walks the activity list kept by MyApplication; null entries are skipped, and activities
		// of other types stay open.
		for (Activity a : ((MyApplication) owner.activity.getApplication()).activities) {
			if (a != null && (a instanceof LoginActivity || a instanceof RegisterActivity || a instanceof SetPasswordActivity || a instanceof VerifyActivity || a instanceof SetCityActivity)) {
				a.finish();
			}
		}
		owner.activity.finish();
		HomeFragment.getInstance(null).dismissDialog();
		HomeFragment.getInstance(null).setLocation(area.name, owner.activity.city.name);
	}
}
