/*
 * Exercises the card pack list, CardActivity, against a registered user. Cards are created first
 * through requestConvertPay, then the list's rows, paging and empty state are checked. The Network
 * shadow's static down flag lets a test make requests fail between pull-ups and then succeed
 * again.
 */
package com.dalroro.fun.view.my;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalroro.fun.Idle;
import com.dalroro.fun.Network;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.view.WebviewActivity;
import com.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.apache.http.conn.scheme", shadows = Network.class)
public class CardActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        Session.forget();
        app = RuntimeEnvironment.getApplication();
        Session.register(app);
    }

    @Test
    public void showsTheUsersVouchersAndOpensOne() throws Exception {
        // Code 1 means the call succeeded; the card it leaves shows up as the "洗衣免费体验" row.
        assertEquals(1, Session.call(app, api -> api.requestConvertPay("5", 2)).getCode());
        CardActivity screen = Robolectric.buildActivity(CardActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.list_cards)).getRefreshableView();
        Idle.until(() -> Lists.row(list, "洗衣免费体验") != null);
        Lists.row(list, "洗衣免费体验").performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // Only the prefix is fixed, because the id after it is assigned by the server.
        assertTrue(page.getStringExtra("url").startsWith("http://app.service.example/h5/voucher/detail?id="));
    }

    @Test
    public void aFailedPullUpAsksForTheSamePageAgain() throws Exception {
        // Two successful calls leave two cards in the pack, which the paging test needs.
        assertEquals(1, Session.call(app, api -> api.requestConvertPay("5", 2)).getCode());
        assertEquals(1, Session.call(app, api -> api.requestConvertPay("2", 2)).getCode());
        CardActivity screen = Robolectric.buildActivity(CardActivity.class).setup().get();
        // One to a page, so the two cards take two pages.
        screen.pageSize = 1;
        // The first page, with one card, has loaded before the network goes down.
        Idle.until(() -> screen.adapter.getCount() == 1);
        Network.down = true;
        Lists.pullUp(screen.listView);
        // The empty view being set is the sign that the failed pull-up has been handled.
        Idle.until(() -> screen.listView.getRefreshableView().getEmptyView() != null);
        Network.down = false;
        Lists.pullUp(screen.listView);
        // A count of 2 after the retry shows the retry asked for the second page again rather than
        // skipping past it.
        Idle.until(() -> screen.adapter.getCount() == 2);
    }

    @Test
    public void anEmptyPackSaysSo() throws Exception {
        // No requestConvertPay call is made, so the user's pack is empty.
        CardActivity screen = Robolectric.buildActivity(CardActivity.class).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.list_cards);
        Idle.until(() -> list.getRefreshableView().getEmptyView() != null);
        assertEquals("暂无卡包数据", ((TextView) list.getRefreshableView().getEmptyView().findViewById(R.id.rotateLoadingText)).getText().toString());
    }
}
