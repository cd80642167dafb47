/*
 * Pull-to-refresh handler for the help list. Pulling down reloads with loadMore false, so the list
 * is replaced. Pulling up loads the next page only while isLoading is true; otherwise it ends the
 * refresh with a no-more message.
 */
package com.dalroro.fun.view.my;

import com.pulltorefresh.library.PullToRefreshBase;

class HelpCenterRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final HelpCenterActivity activity;

    HelpCenterRefreshListener(HelpCenterActivity helpCenterActivity) {
        this.activity = helpCenterActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        this.activity.loadHelpList(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        if (this.activity.isLoading) {
            this.activity.loadHelpList(true);
        } else {
            this.activity.finishRefresh("没有更多了", this.activity.helpList);
        }
    }
}
