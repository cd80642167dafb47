/*
 * Reacts to the home fragment's city picker. Showing the picker rotates the header arrow and shows
 * the divider at half opacity, and dismissing it reverses both. Choosing a city sets the location
 * text and posts a RefreshTabsRunnable on the main activity's pager to run after 500 ms. Choosing
 * "other" opens SetCityActivity for a result.
 */
package com.dalroro.fun.view;

import android.view.View;

import com.dalroro.fun.utils.IntentHelper;
import com.nineoldandroids.view.ViewHelper;

class HeaderStateCallback implements CityPickerCallback {
final HomeFragment fragment;

  HeaderStateCallback(HomeFragment fragment) {
    this.fragment = fragment;
  }


  @Override
  public void onShown() {
      fragment.rotateArrow(true);
      fragment.dividerView.setVisibility(View.VISIBLE);
      ViewHelper.setAlpha(fragment.dividerView, 0.5f);
      // The divider goes to the fragment's listener after each visibility change, so the listener
      // sees the current state.
      fragment.listener.attachView(fragment.dividerView);
  }

@Override
public void onCitySelected(String city) {
    fragment.mainActivity.viewPager.postDelayed(new RefreshTabsRunnable(this), 500);
    fragment.locationText.setText(city);
}

@Override
public void onDismissed() {
    fragment.rotateArrow(false);
    fragment.dividerView.setVisibility(View.GONE);
    // Runs after the divider is set to GONE, matching the order used in onShown.
    fragment.listener.attachView(fragment.dividerView);
}

@Override
public void onOtherSelected() {
    IntentHelper.startActivityForResultWithValue(fragment.getActivity(), SetCityActivity.class, 100, 2);
}
}
