/*
 * Forwards advert banner clicks from AdvertLayout to HomeFragment.handleAdvertClick.
 */
package com.dalroro.fun.view;

import android.view.View;

import com.dalroro.fun.bean.AdvertBean;
import com.dalroro.fun.widget.AdvertLayout;

/**
 * Treats the clicked item as an AdvertBean and ignores position; any other item type fails the
 * cast.
 */
class HomeAdvertClickListener implements AdvertLayout.OnAdvertClick {
    final HomeFragment outer;

    HomeAdvertClickListener(HomeFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v, Object parent, int position) {
        // The parent argument carries the clicked data item, not a view.
        outer.handleAdvertClick((AdvertBean) parent);
    }
}
