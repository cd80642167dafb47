/*
 * Puts the owning fragment's scroll view into its refreshing state whenever a broadcast registered
 * for refui arrives.
 */
package com.dalroro.fun.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

	final PlayBarIndexFragment owner;
	
	RefreshReceiver(PlayBarIndexFragment ow){
		owner = ow;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		owner.refreshLayout.setRefreshing();
	}
}
