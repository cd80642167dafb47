/*
 * Serves the main activity's fragment list to the view pager. getItemPosition always returns
 * POSITION_NONE, so notifyDataSetChanged rebuilds the pages after the mine fragment is added or
 * removed.
 */
package com.dalroro.fun.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainPagerAdapter extends FragmentPagerAdapter {
	
	final MainActivity activity;

	MainPagerAdapter(MainActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}

	@Override
	public Fragment getItem(int pos) {
		return (Fragment) activity.fragments.get(pos);
	}
	
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
