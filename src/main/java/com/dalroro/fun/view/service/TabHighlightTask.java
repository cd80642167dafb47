/*
 * Marks the tapped tab as the active category: every tab turns black and the tapped one theme
 * blue. Its tag becomes typeId and its text the filter label, then a refresh starts and both pull
 * directions are allowed again.
 */
package com.dalroro.fun.view.service;

import android.graphics.Color;
import android.widget.TextView;

import com.dalroro.fun.R;
import com.pulltorefresh.library.PullToRefreshBase.Mode;

class TabHighlightTask
implements Runnable {
    
    TabHighlightTask(TabClickListener listener, TextView tab) {
        this.owner = listener;
        this.tabView = tab;
    }
    
    @Override
    public void run() {
        for(final TextView textView : owner.activity.typeViews) {
            textView.setTextColor(Color.BLACK);
        }
        tabView.setTextColor(owner.activity.getResources().getColor(R.color.theme_blue));
        // Each tab's tag must hold a Long, or this cast throws.
        owner.activity.typeId = (Long) tabView.getTag();
        owner.activity.filterView.setText(tabView.getText().toString());
        owner.activity.listView.setRefreshing(true);
        owner.activity.listView.setMode(Mode.BOTH);
    }
    
    final TabClickListener owner;
    private final TextView tabView;
}
