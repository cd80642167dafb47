/*
 * Opens the help center as a freshly registered user and waits for the server's help list.
 * Clicking a row must start WebviewActivity, with the row's title and a detail page address as its
 * extras.
 */
package com.dalroro.fun.view.my;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalroro.fun.Idle;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.view.WebviewActivity;
import com.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpCenterActivityTest {

    @Test
    public void listsTheHelpsAndOpensOne() throws Exception {
        Session.forget();
        Session.register(RuntimeEnvironment.getApplication());
        HelpCenterActivity screen = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.helpcenter_list)).getRefreshableView();
        // Waiting on one title also waits for the whole load, since the row clicked below is
        // looked up right after and must already be laid out.
        Idle.until(() -> Lists.row(list, "如何邀请好友") != null);
        View row = Lists.row(list, "如何赚取积分");
        // Passes the row's adapter position, found through getPositionForView, because an item
        // click is resolved by position and not by the view alone.
        list.performItemClick(row, list.getPositionForView(row), 0);
        // getNextStartedActivity consumes the recorded intent, so this check sees the start caused
        // by the click above.
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("如何赚取积分", page.getStringExtra("title"));
        assertEquals("http://app.service.example/h5/help/detail?id=1", page.getStringExtra("url"));
    }
}
