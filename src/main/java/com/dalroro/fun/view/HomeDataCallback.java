/*
 * Handles the home index response for HomeFragment. A successful result is cached to the
 * fragment's cache path and then displayed; any other result code clears that cache and displays
 * an empty bean.
 */
package com.dalroro.fun.view;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.CacheUtils;
import com.dalroro.fun.RequestCallback;
import com.dalroro.fun.bean.IndexDataBean;

class HomeDataCallback implements RequestCallback {
    final HomeFragment outer;

    HomeDataCallback(HomeFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onRequestDone(BaseHttpClient client, ResponseInfo info, int resultCode, ResultData result, String message) {
        // The pull-to-refresh indicator is stopped first, so it ends whatever the outcome.
        outer.refreshLayout.onRefreshComplete();
        if (resultCode == 1) {
            IndexDataBean dataBean = (IndexDataBean) result.getData();
            if (dataBean == null) {
                // Empty data shows the retry view only if recommended tasks have not already been
                // shown, so earlier content is not covered.
                if (!outer.hasRecommendTasks) {
                    outer.showEmptyView("首页数据获取失败,请重试", outer);
                }
            } else {
                // The same path is read back in onCreateView, so the next time the view is built
                // it can show this data before any refresh.
                CacheUtils.writeObject(outer.indexCachePath, dataBean);
                outer.showIndexData(dataBean);
            }
        } else {
            // Deleting the cache on failure stops later view creations from showing data the
            // server no longer returned.
            CacheUtils.delete(outer.indexCachePath);
            outer.showIndexData(new IndexDataBean());
        }
    }
}
