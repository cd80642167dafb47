/*
 * Closes the login flow after SetCityActivity has saved an address. It finishes any tracked login,
 * register, set-password and verify activities, then the city activity. Finally it dismisses
 * HomeFragment's dialog and shows the saved district and city there.
 */
package com.dalroro.fun.view;

import android.app.Activity;

import com.dalroro.fun.MyApplication;
import com.dalroro.fun.view.login.LoginActivity;
import com.dalroro.fun.view.login.RegisterActivity;
import com.dalroro.fun.view.login.VerifyActivity;
import com.dalroro.fun.view.my.SetPasswordActivity;

class LoginFlowFinisher implements Runnable {
	final SetCityAddressSaveCallback	owner;
	LoginFlowFinisher(final SetCityAddressSaveCallback owner) {
		this.owner=owner;
	}
	@Override
	public void run() {
		for (Activity a : ((MyApplication) owner.activity.getApplication()).activities) {
			// SetCityActivity is missing from this list, unlike in CountyFinishRunnable, because
			// the owning city activity is finished right after the loop.
			if (a != null && (a instanceof LoginActivity || a instanceof RegisterActivity || a instanceof SetPasswordActivity || a instanceof VerifyActivity)) {
				a.finish();
			}
		}
		owner.activity.finish();
		HomeFragment.getInstance(null).dismissDialog();
		HomeFragment.getInstance(null).setLocation(owner.activity.district, owner.activity.city);
	}
}
