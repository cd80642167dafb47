/*
 * Keeps the image viewer on real pages. Selecting the leading or trailing placeholder moves the
 * pager to the nearest real page. Selecting a real page sets the title to
 * position/real-page-count.
 */
package com.dalroro.fun.view;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class ImagePageChangeListener implements OnPageChangeListener {
		
	final ImageActivity activity;

	ImagePageChangeListener(ImageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int pos) {
		// The first and last pages are placeholders; bounce back to a real page
		if(pos == 0){
			activity.viewPager.setCurrentItem(1);
		}
		else if(pos == activity.views.size()-1){
			activity.viewPager.setCurrentItem(pos-1);
		}
		else{
			// With 5 views, pages 1 to 3 show titles 1/3 to 3/3.
			activity.createTitleTextView((pos) + "/" + (activity.views.size()-2));
		}
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
}
