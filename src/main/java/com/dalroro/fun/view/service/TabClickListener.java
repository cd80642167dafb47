/*
 * On a category tab tap, closes the popup, limits the list to pull-from-start and posts
 * TabHighlightTask 200 ms later through a Handler on the calling thread.
 */
package com.dalroro.fun.view.service;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.pulltorefresh.library.PullToRefreshBase.Mode;

class TabClickListener
implements View.OnClickListener {

    
    TabClickListener(BusinessActivity activity, TextView tab) {
        this.activity = activity;
        this.tabView = tab;
    }
    
    @Override
    public void onClick(View v) {
        activity.hidePopup();
        // The list stays in this mode until TabHighlightTask restores BOTH.
        activity.listView.setMode(Mode.PULL_FROM_START);
        new Handler().postDelayed(new TabHighlightTask(this, tabView), 200);
    }
    
    final BusinessActivity activity;
    private final TextView tabView;
}
