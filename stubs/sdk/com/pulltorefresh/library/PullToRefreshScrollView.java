/*
 * Stand-in for the pull-to-refresh library's scroll view (package com.pulltorefresh.library),
 * written from the app's calls: a ScrollView that refreshes when pulled, see PullToRefreshBase.
 * The child given in a layout goes into the ScrollView.
 */
package com.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context) {
        return new ScrollView(context);
    }
}
