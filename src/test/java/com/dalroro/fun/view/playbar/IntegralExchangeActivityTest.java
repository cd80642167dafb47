/*
 * Checks the exchange item list: loading page by page up to its end, opening an item, and
 * recovering from network failures. Each test starts the app server without a signed-in user,
 * builds the activity, sets pageSize to 4 and waits on the adapter's count. pullUpAtEnd and
 * PlayBarActivityTest.pull drive the gestures, with a negative distance to pull up and a positive
 * one to pull down. The Network shadow's down flag makes single requests fail.
 */
package com.dalroro.fun.view.playbar;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dalroro.fun.Idle;
import com.dalroro.fun.Network;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.bean.ShopBean;
import com.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

import static com.dalroro.fun.view.PlayBarActivityTest.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.apache.http.conn.scheme", shadows = Network.class)
public class IntegralExchangeActivityTest {

    @Before
    public void setUp() throws Exception {
        Session.forget();
        // Starts the server before each test; no user is registered, so these screens load without
        // a session.
        AppServer.start();
    }

    /** Scrolls the list to its last row, then pulls up there. */
    private static void pullUpAtEnd(PullToRefreshListView view) {
        // Scrolls to the last row and lets the main looper apply the scroll before pulling, so the
        // pull-up happens at the list's end.
        view.getRefreshableView().setSelection(view.getRefreshableView().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        pull(view, -400);
    }

    @Test
    public void listPagesUpToItsEndAndAnItemOpensItsDetail() throws Exception {
        IntegralExchangeActivity activity = Robolectric.buildActivity(IntegralExchangeActivity.class).setup().get();
        // Four to a page, so the server's six items take two pages.
        activity.pageSize = 4;
        // With pageSize 4, the server's six items load as 4, then 6 after one pull-up, and a third
        // request finds nothing and shows the no-more-data toast.
        Idle.until(() -> activity.adapter.getCount() == 4);
        pullUpAtEnd(activity.listView);
        Idle.until(() -> activity.adapter.getCount() == 6);
        pullUpAtEnd(activity.listView);
        Idle.until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

        ListView list = activity.listView.getRefreshableView();
        // The click goes to the row's content view; the detail intent then carries the item's id
        // as key1 and 2 as key2.
        list.getChildAt(0).findViewById(R.id.content).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayBarDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The item is read at the first visible position because child 0 is the first visible row,
        // which need not be adapter position 0 after the scrolls above.
        ShopBean shown = (ShopBean) activity.adapter.getItem(list.getFirstVisiblePosition());
        assertEquals(shown.id, detail.getStringExtra("key1"));
        assertEquals(2, detail.getIntExtra("key2", 0));
    }

    @Test
    public void failedFurtherPageIsAskedForAgainOnTheNextPullUp() throws Exception {
        IntegralExchangeActivity activity = Robolectric.buildActivity(IntegralExchangeActivity.class).setup().get();
        activity.pageSize = 4;
        Idle.until(() -> activity.adapter.getCount() == 4);
        Network.down = true;
        // The failed second page leaves an empty view set while the count stays 4.
        pullUpAtEnd(activity.listView);
        Idle.until(() -> activity.listView.getRefreshableView().getEmptyView() != null);
        Network.down = false;
        // The next pull-up asks for the second page again and reaches 6, so the failure did not
        // advance the page.
        pullUpAtEnd(activity.listView);
        Idle.until(() -> activity.adapter.getCount() == 6);
    }

    @Test
    public void failedLoadSuggestsPullingDownToRetry() throws Exception {
        Network.down = true;
        // Network is down before setup, so the very first load fails.
        IntegralExchangeActivity activity = Robolectric.buildActivity(IntegralExchangeActivity.class).setup().get();
        Idle.until(() -> activity.listView.getRefreshableView().getEmptyView() != null);
        TextView text = activity.listView.getRefreshableView().getEmptyView().findViewById(R.id.rotateLoadingText);
        assertEquals("抱歉,数据获取失败,可尝试下拉刷新", text.getText().toString());
        Network.down = false;
        // A pull down of 400 reloads from the start and brings in all six items.
        pull(activity.listView, 400);
        Idle.until(() -> activity.adapter.getCount() == 6);
    }
}
