package com.dalroro.fun;

import com.dalroro.fun.widget.AdvertLayout;

/**
 * Bridge between AdvertLayout page-change events and AppStartActivity logic.
 */
class AdvertPageChangeListener implements AdvertLayout.OnPagerChanged {

    private final AppStartActivity activity;
    private final AdvertLayout advertLayout;

    AdvertPageChangeListener(AppStartActivity activity, AdvertLayout advertLayout) {
        this.activity = activity;
        this.advertLayout = advertLayout;
    }

    /**
     * Fires onGuideFinished only on the last page; with 4 pages that is position 3. The pager
     * must already have an adapter.
     */
    @Override
    public void onPageChanged(int position) {
        if (position == advertLayout.getViewPager().getAdapter().getCount() - 1) {
            activity.onGuideFinished(advertLayout);
        }
    }
}
