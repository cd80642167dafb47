/*
 * Robolectric test of PlayBarActivity's paged, pull-to-refresh list, plus two public static
 * helpers: pull() for swipe gestures and dialog() for waiting on a particular AlertDialog. The
 * test shrinks pageSize so the server's three games span two pages, pulls up to load more, pulls
 * down to reload page 1, and then taps entries first as a guest and then as a registered user.
 */
package com.dalroro.fun.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalroro.fun.Idle;
import com.dalroro.fun.Session;
import com.dalroro.fun.view.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayBarActivityTest {

    @Before
    public void setUp() throws Exception {
        Session.forget();
        AppServer.start();
    }

    /** Drags a finger over the view by dy pixels (negative: up) and lifts it. */
    public static void pull(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts at the view's centre and moves in ten equal steps 10 ms apart, then
        // lifts at y + dy 110 ms after the press; with dy of -400, each step moves 40 pixels up.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Waits for the dialog whose confirm button reads as given (progress dialogs have none). */
    public static AlertDialog dialog(String confirm) throws InterruptedException {
        // The button's label is matched as well as its presence because a progress dialog is also
        // an AlertDialog but has no positive button; isShowing() skips a dialog that has already
        // been dismissed.
        Idle.until(() -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            View button = latest == null ? null : latest.getButton(AlertDialog.BUTTON_POSITIVE);
            return button != null && latest.isShowing() && confirm.equals(((TextView) button).getText().toString());
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void listPagesUpToItsEndAndAnEntryOpensItsPageAfterLogin() throws Exception {
        PlayBarActivity activity = Robolectric.buildActivity(PlayBarActivity.class).setup().get();
        // Two to a page, so the server's three games take two pages.
        activity.pageSize = 2;
        // Two rows after the first load and three after pulling up show that page 2 held the one
        // remaining game, after which hasMore is false.
        Idle.until(() -> activity.adapter.getCount() == 2);
        pull(activity.listView, -400);
        Idle.until(() -> activity.adapter.getCount() == 3);
        assertFalse(activity.hasMore);
        pull(activity.listView, -400);
        // A further pull up loads nothing more and only shows the toast.
        Idle.until(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        pull(activity.listView, 400);
        // Pulling down reloads from page 1, so the list drops back to two rows.
        Idle.until(() -> activity.pageNumber == 1 && activity.adapter.getCount() == 2);

        ListView list = activity.listView.getRefreshableView();
        // As a guest, tapping an entry asks for a login first, and confirming opens LoginActivity.
        list.getChildAt(0).performClick();
        AlertDialog login = dialog("登录");
        assertEquals("你还未登录,是否先登录?", shadowOf(login).getMessage());
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once registered, the second entry opens its page in WebviewActivity with the entry's
        // title and url.
        Session.register(activity);
        list.getChildAt(1).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("每日签到", page.getStringExtra("title"));
        assertEquals("http://app.service.example/h5/playbar/detail?id=2", page.getStringExtra("url"));
    }
}
