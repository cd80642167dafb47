/*
 * Keeps the main screen's tabs and fragments in step with the view pager, and starts each tab's
 * data load on selection. The selected tab icon becomes fully opaque and the others transparent,
 * and each fragment is told whether it is hidden. During a swipe that did not come from a tab
 * click, neighbouring tab icons cross-fade by the scroll offset.
 */
package com.dalroro.fun.view;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

class MainPageChangeListener implements OnPageChangeListener {
	
	final MainActivity activity;

	MainPageChangeListener(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		for(int i=0; i<activity.tabIds.length; i++){
			View tab = activity.findViewById(activity.tabIds[i]);
			if(position == i){
				ViewHelper.setAlpha(tab, 1);
			}
			else{
				ViewHelper.setAlpha(tab, 0);
			}
			// The fragment list can hold fewer entries than tabIds, so only existing indices are
			// notified.
			if(i < activity.fragments.size()){
				((Fragment) activity.fragments.get(i)).onHiddenChanged(i != position);
			}
		}
		// tabClicked is cleared once the pager reaches the clicked tab, which turns the swipe
		// cross-fade back on.
		if(activity.viewPager.getCurrentItem() == activity.selectedTab && activity.tabClicked){
			activity.tabClicked = false;
		}
		// Load each tab's data the first time it is shown
		if(position == 0){
			if(!activity.homeFragment.isLoading()){
				activity.homeFragment.refresh();
			}
		}
		else if(position == 1){
			PlayBarIndexFragment fragment = (PlayBarIndexFragment) activity.fragments.get(position);
			if(!fragment.isLoading()){
				fragment.refreshData();
			}
		}
		else if(position == 2){
			ShopFragment fragment = (ShopFragment) activity.fragments.get(position);
			if(!fragment.isRequested()){
			    fragment.requestData();
			}
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if(!activity.tabClicked){
			if(position == 0){
				// For example, at offset 0.25 from page 0, the home tab is 0.75 opaque and the
				// second tab 0.25.
				ViewHelper.setAlpha(activity.tabHome, (1 - positionOffset));
				ViewHelper.setAlpha(activity.tabSecond, positionOffset);
			}
			else if(position == 1){
				ViewHelper.setAlpha(activity.tabSecond, (1 - positionOffset));
				ViewHelper.setAlpha(activity.tabThird, positionOffset);
			}
			else if(position == 2){
				ViewHelper.setAlpha(activity.tabThird, (1 - positionOffset));
				ViewHelper.setAlpha(activity.tabProfile, positionOffset);
			}
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
}
