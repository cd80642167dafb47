/*
 * Backs a ViewPager with a caller-supplied list of ready-made page views, using the older
 * View-container PagerAdapter callbacks. Each page object is the view itself, so adding, removing
 * and matching pages all work on that same view.
 */
package com.dalroro.fun.view.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {
	/**
	 * Each element must be a View, since instantiateItem casts it; the list must not be null,
	 * because getCount reads its size.
	 */
	private ArrayList pages;

	public BannerPagerAdapter(ArrayList pages) {
		this.pages = pages;
	}

	public void setPages(ArrayList pages) {
		// Replaces the list and asks the pager to rebuild; getItemPosition then makes it
		// re-instantiate every page.
		this.pages = pages;
		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes notifyDataSetChanged destroy and recreate all pages
		// instead of keeping stale ones.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View view) {

	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View view, int position) {
		// If adding the view fails, the error is only printed and the same view is still returned
		// as the page key.
		try {
			((ViewPager) view).addView((View) pages.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view as its key.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState ignores what it is given.
		return null;
	}

	@Override
	public void startUpdate(View view) {

	}

}
