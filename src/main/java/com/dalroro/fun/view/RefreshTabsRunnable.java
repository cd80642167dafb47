/*
 * Reloads every refreshable tab at once, reaching the refresh layout and the main activity's
 * fragment list through the fragment held by the given HeaderStateCallback.
 */
package com.dalroro.fun.view;

import android.support.v4.app.Fragment;

import java.util.List;

class RefreshTabsRunnable implements Runnable {
final HeaderStateCallback callback;

  RefreshTabsRunnable(HeaderStateCallback headerStateCallback) {
    this.callback = headerStateCallback;
  }



@Override
public void run() {
    // Shows the refresh spinner, then reloads each tab that supports it. Tabs of other types are
    // skipped.
    callback.fragment.refreshLayout.setRefreshing(true);
    List<Fragment> fragments = callback.fragment.mainActivity.getFragments();
    for (Fragment fragment1 : fragments) {
        // Tabs are checked by concrete type because the two kinds reload through differently named
        // methods.
        if (fragment1 instanceof PlayBarIndexFragment) {
            ((PlayBarIndexFragment) fragment1).refreshData();
        } else if (fragment1 instanceof ShopFragment) {
            ((ShopFragment) fragment1).requestData();
        }
    }
}
}
