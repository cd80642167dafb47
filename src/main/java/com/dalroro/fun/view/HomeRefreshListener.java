/*
 * Connects pull-to-refresh to the home fragment, so each pull sends a new index request through
 * refresh.
 */
package com.dalroro.fun.view;

import com.pulltorefresh.library.PullToRefreshBase;

class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final HomeFragment outer;

    HomeRefreshListener(HomeFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onRefresh(PullToRefreshBase base) {
        outer.refresh();
    }
}
