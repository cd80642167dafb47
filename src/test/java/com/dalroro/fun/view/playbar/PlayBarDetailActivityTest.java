/*
 * Checks the item detail screen for flash sale and exchange items. This covers the countdown
 * before a sale starts, the exchange outcomes (success, too few points, wrong home area), closed
 * items, the sign-in redirect, and retrying after a failed load. open builds the screen from key1
 * and key2 extras and waits until it has either loaded its item or shown the retry view. exchange
 * confirms the points dialog and returns the answer dialog that PlayBarActivityTest.dialog finds
 * by its button text. started idles the main looper before reading which screen was started.
 */
package com.dalroro.fun.view.playbar;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalroro.fun.Idle;
import com.dalroro.fun.Network;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.view.login.LoginActivity;
import com.dalroro.fun.view.my.CardActivity;
import com.dalroro.fun.view.task.TaskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import appserver.AppServer;

import static com.dalroro.fun.view.PlayBarActivityTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.apache.http.conn.scheme", shadows = Network.class)
public class PlayBarDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        Session.forget();
        AppServer.start();
    }

    /** Opens an item as the play bar tab and the exchange list do (key1 id, key2 1 flash sale / 2 exchange). */
    private static PlayBarDetailActivity open(String id, int type) throws InterruptedException {
        // key1 is the item id; key2 is 1 for a flash sale or 2 for an exchange.
        Bundle extras = new Bundle();
        extras.putString("key1", id);
        extras.putInt("key2", type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayBarDetailActivity.class).putExtras(extras);
        PlayBarDetailActivity activity = Robolectric.buildActivity(PlayBarDetailActivity.class, intent).setup().get();
        // Waits for either outcome, so this also works for loads that fail, where shop stays null
        // and the retry view shows.
        Idle.until(() -> activity.shop != null || activity.findViewById(R.id.tv_retry).getVisibility() == View.VISIBLE);
        // onPageFinished is called by hand only when the item loaded, passing its detailUrl.
        if (activity.shop != null) {
            // Robolectric's web view loads nothing: the page finishes as a browser would report it.
            shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, activity.shop.detailUrl);
        }
        return activity;
    }

    /** Taps the action button and confirms; returns the dialog with the server's answer, by its confirm button. */
    private static AlertDialog exchange(PlayBarDetailActivity activity, int points, String answerButton) throws InterruptedException {
        activity.actionButton.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm message carries the item's price in points, so a wrong price fails here
        // before anything is spent.
        assertEquals("抢购兑换会扣除" + points + "积分,确定兑换吗?", shadowOf(confirm).getMessage());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The server's answer dialog is looked up only after the confirm dialog has closed, so it
        // cannot be mistaken for the confirm dialog.
        Idle.until(() -> !confirm.isShowing());
        return dialog(answerButton);
    }

    private static String started(PlayBarDetailActivity activity) {
        // Idles the main looper so a start posted by a dialog button has run before the intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void flashSaleCountsDownToItsStartThenShowsItsButton() throws Exception {
        PlayBarDetailActivity activity = open("1", 1);
        assertEquals("限时抢购详情", ((TextView) activity.findViewById(R.id.tv_actionBar_title)).getText().toString());
        assertEquals("http://app.service.example/h5/convert/detail?id=1", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.data_error_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_countdown).getVisibility());
        assertEquals(View.GONE, activity.actionButton.getVisibility());
        // After one simulated second, the first countdown digit shows "0", and its text color
        // differs from its background's fill color.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView digit = (TextView) ((ViewGroup) activity.findViewById(R.id.countdown)).getChildAt(0);
        assertEquals("0", digit.getText().toString());
        assertNotEquals(digit.getCurrentTextColor(), ((GradientDrawable) digit.getBackground()).getColor().getDefaultColor());

        // Moving the clock 2 hours and 1 minute further passes the sale's start: the countdown
        // hides and the buy button appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2).plusMinutes(1));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_countdown).getVisibility());
        assertEquals(View.VISIBLE, activity.actionButton.getVisibility());
        assertEquals("立即抢购", activity.actionButton.getText().toString());
    }

    @Test
    public void exchangeIsDoneThenLacksPointsAndIsRefusedOutsideTheHomeArea() throws Exception {
        Session.register(RuntimeEnvironment.getApplication());
        PlayBarDetailActivity activity = open("2", 2);
        // Item 2 costs 60 points; on success, the "查看卡包" button of the answer dialog leads to
        // CardActivity.
        AlertDialog done = exchange(activity, 60, "查看卡包");
        assertEquals("恭喜,抢购成功!记得在有效期内使用哦～", shadowOf(done).getMessage());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(CardActivity.class.getName(), started(activity));

        // 100 points at sign-up, 40 left: not enough for a second one.
        AlertDialog lacking = exchange(activity, 60, "先赚积分");
        assertEquals("您的积分不足,兑换需要60积分,快去赚积分吧", shadowOf(lacking).getMessage());
        lacking.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(TaskActivity.class.getName(), started(activity));

        // Item 3 costs 80 points and is opened in a new screen; the server refuses it because the
        // home area does not match the location.
        AlertDialog area = exchange(open("3", 2), 80, "确定");
        assertEquals("您的常住地与当前位置不符，不能兑换该商品", shadowOf(area).getMessage());
    }

    @Test
    public void closedItemsCannotBeExchangedLoggedOutGoesToLoginAndFailedLoadRetries() throws Exception {
        // Items 4 and 6 are closed, so their buttons show a closed label and are disabled.
        PlayBarDetailActivity soldOut = open("4", 2), ended = open("6", 2);
        assertEquals("抢光了", soldOut.actionButton.getText().toString());
        assertFalse(soldOut.actionButton.isEnabled());
        assertEquals("已结束", ended.actionButton.getText().toString());
        assertFalse(ended.actionButton.isEnabled());

        // No user is registered in this test, so confirming the free item leads to LoginActivity.
        PlayBarDetailActivity free = open("5", 2);
        assertEquals("免费领取", free.actionButton.getText().toString());
        free.actionButton.performClick();
        dialog("确定").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), started(free));

        Network.down = true;
        // With the network down, open returns once the retry view shows, and the error layout is
        // visible.
        PlayBarDetailActivity failed = open("2", 2);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.data_error_layout).getVisibility());
        Network.down = false;
        // Retry with the network back loads the item and points the web view at its detail page.
        failed.findViewById(R.id.tv_retry).performClick();
        Idle.until(() -> failed.shop != null);
        assertEquals("http://app.service.example/h5/convert/detail?id=2", shadowOf(failed.webView).getLastLoadedUrl());
    }
}
