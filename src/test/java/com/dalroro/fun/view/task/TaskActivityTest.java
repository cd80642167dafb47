/*
 * Tests TaskActivity, the task list opened with a location, against the local AppServer. pull()
 * fakes a finger drag on the pull-to-refresh list: pulling up at the end pages in more tasks, and
 * pulling down at the top refreshes. The first test pages with a page size of 2 until the server
 * runs out, sorts by points both ways and back to the server's order, refreshes, and switches to
 * the in-store list. The second test clicks every shown row and checks where each leads.
 */
package com.dalroro.fun.view.task;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dalroro.fun.Idle;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.bean.TaskBean;
import com.dalroro.fun.view.service.BusinessDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    /** The extras LocationReceiver hands over: longitude, latitude, address. */
    private final Intent located = new Intent().putExtra("key1", "119.9160").putExtra("key2", "28.4550")
            .putExtra("key3", "丽水市莲都区");

    @Before
    public void setUp() throws Exception {
        Session.forget();
        AppServer.start();
    }

    /** A finger pulling the list by dy pixels: down at its top (dy > 0) or up at its end (dy < 0). */
    private static void pull(View list, float dy) {
        // Every event shares one timestamp; the move is split into five equal steps, so for dy
        // -300 the finger passes y 340, 280, 220, 160 and ends at 100.
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int step = 1; step <= 5; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, 400 + dy * step / 5, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
    }

    private static void assertSortedByPoints(List<?> tasks, int direction) {
        for (int i = 1; i < tasks.size(); i++) {
            // step is the change in surplusIntegral from the previous row. Direction 1 requires it
            // never to go down and -1 never to go up, so equal neighbours pass either way.
            int step = ((TaskBean) tasks.get(i)).surplusIntegral - ((TaskBean) tasks.get(i - 1)).surplusIntegral;
            assertTrue("row " + i, step * direction >= 0);
        }
    }

    @Test
    public void pagesByPullUpSortsByPointsBothWaysRefreshesAndShowsTheInStoreList() throws Exception {
        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class, located).setup().get();
        // pageSize is set right after setup, and the first load is seen holding two rows, so
        // paging takes several pulls.
        activity.pageSize = 2;
        Idle.until(() -> activity.listAdapter.getCount() == 2);
        pull(activity.listView, -300);
        Idle.until(() -> activity.listAdapter.getCount() > 2);
        List<?> serverOrder = new ArrayList<>(activity.listAdapter.getItems());
        ListView rows = (ListView) activity.listView.getRefreshableView();
        // Selecting the last row puts the list at its end, so the next upward pull asks for a page
        // the server no longer has.
        rows.setSelection(rows.getCount() - 1);
        Idle.until(() -> !rows.canScrollVertically(1));
        pull(activity.listView, -300);
        // That last pull is answered with the no-more-tasks toast.
        Idle.until(() -> "没有更多任务了".equals(ShadowToast.getTextOfLatestToast()));

        // The sort button toggles: the first click orders by surplusIntegral ascending, the second
        // descending, and default restores the order as paged in from the server.
        activity.getView(R.id.bottom_sorting).performClick();
        assertSortedByPoints(activity.listAdapter.getItems(), 1);
        activity.getView(R.id.bottom_sorting).performClick();
        assertSortedByPoints(activity.listAdapter.getItems(), -1);
        activity.getView(R.id.bottom_default).performClick();
        assertEquals(serverOrder, activity.listAdapter.getItems());

        Idle.until(() -> !rows.canScrollVertically(-1));
        // Pulling down at the top refreshes the list, which then holds only the first page of two.
        pull(activity.listView, 300);
        Idle.until(() -> activity.listAdapter.getCount() == 2);

        // The in-store tab fills a second adapter and hides the main list; every task there has
        // type 3.
        activity.getView(R.id.bottom_browsing).performClick();
        Idle.until(() -> activity.secondAdapter.getCount() > 0);
        assertEquals(View.GONE, activity.listView.getVisibility());
        for (Object task : activity.secondAdapter.getItems()) {
            assertEquals(3, ((TaskBean) task).type);
        }
    }

    @Test
    public void rowOpensTheTaskDetailAndAnInStoreRowTheScanPrompt() throws Exception {
        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class, located).setup().get();
        ListView rows = (ListView) activity.listView.getRefreshableView();
        Idle.until(() -> rows.getChildCount() > 1);
        // Child i is taken as adapter item i, since the list has not been scrolled.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TaskBean task = (TaskBean) activity.listAdapter.getItem(i);
            rows.getChildAt(i).performClick();
            // A type 3 row prompts the user to scan the task's code in the store instead of
            // opening the detail screen; confirming the prompt opens the business page of the
            // task's creator.
            if (task.type != 3) {
                Intent detail = shadowOf(activity).getNextStartedActivity();
                assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
                // The detail intent carries the task id as a long under key1.
                assertEquals(task.id, detail.getLongExtra("key1", 0));
            } else {
                AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals("请到店内扫描任务二维码", shadowOf(prompt).getMessage().toString());
                prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
                Intent seller = shadowOf(activity).getNextStartedActivity();
                assertEquals(BusinessDetailActivity.class.getName(), seller.getComponent().getClassName());
                assertEquals(task.createrId, seller.getLongExtra("key1", 0));
            }
        }
    }
}
