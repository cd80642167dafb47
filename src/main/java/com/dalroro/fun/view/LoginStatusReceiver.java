/*
 * Adds or removes the mine fragment from the main pager's fragment list when login or logout
 * broadcasts arrive, then refreshes the pager adapter. On login the fragment is added only if it
 * is absent, and the home fragment is told it is shown.
 */
package com.dalroro.fun.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStatusReceiver extends BroadcastReceiver {
	
	final MainActivity activity;

	LoginStatusReceiver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction() == "user_login_ok"){
			if (!activity.fragments.contains(activity.mineFragment)) {
				activity.fragments.add(activity.mineFragment);
			}
			activity.viewPager.getAdapter().notifyDataSetChanged();
			HomeFragment.getInstance(null).onHiddenChanged(false);
		}
		else if(intent.getAction() == "user_logout_ok"){
			// The home tab is selected before the mine fragment is taken out of the list.
			activity.tabHome.performClick();
			activity.fragments.remove(activity.mineFragment);
			activity.viewPager.getAdapter().notifyDataSetChanged();
		}
	}
	
}
