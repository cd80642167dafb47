/*
 * Robolectric tests of the task detail screen for task 1, against AppServer, with the Network
 * shadow letting a test cut the network. open() loads the screen and fires the web view's
 * page-finished callback by hand, because the reward overlay and the action button wait for it.
 * dialog(), confirm() and shareInWeChat() are static and package-visible so that
 * TaskCreateActivityTest drives its forward the same way. A forward runs in a fixed order: click,
 * confirm, share answer through WXEntryActivity, then a success toast, and the server's points
 * rise by the task's reward.
 */
package com.dalroro.fun.view.task;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalroro.fun.Idle;
import com.dalroro.fun.Network;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.MainActivity;
import com.dalroro.fun.view.login.LoginActivity;
import com.dalroro.fun.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Instruments org.apache.http.conn.scheme and installs the Network shadow, whose static down flag
 * the retry test toggles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.apache.http.conn.scheme", shadows = Network.class)
public class TaskDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        Session.forget();
        AppServer.start();
    }

    /** Opens task 1 as the list does (key1 = id) and lets the web view finish its page. */
    private static ActivityController<TaskDetailActivity> open() throws Exception {
        ActivityController<TaskDetailActivity> controller = Robolectric.buildActivity(TaskDetailActivity.class,
                new Intent().putExtra("key1", 1L)).setup();
        TaskDetailActivity detail = controller.get();
        // The task arrives after setup returns, so the test waits for it before it can read its
        // URL.
        Idle.until(() -> detail.task != null);
        // Robolectric's WebView loads nothing, so the page-finished callback is fired by hand with
        // the task's own URL. Without it the action button stays disabled and the wait below never
        // ends.
        shadowOf(detail.webView).getWebViewClient().onPageFinished(detail.webView, detail.task.url);
        Idle.until(() -> detail.actionButton.isEnabled());
        return controller;
    }

    /** The dialog with this message, once it shows. */
    static AlertDialog dialog(String message) throws Exception {
        // The message must match as well, because the latest dialog may still be an earlier one.
        // In the retry test the forward confirmation is still the latest until the retry dialog
        // shows.
        Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void confirm(AlertDialog dialog) {
        // Clicks the positive button, then idles the main looper so that work posted by the click
        // runs before the caller goes on.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** WeChat takes the share and hands its answer to the app's entry screen; the sharing screen comes back after it. */
    static void shareInWeChat(ActivityController<?> controller) throws Exception {
        // The share intent is started asynchronously, so the helper waits until one is queued
        // before taking it.
        Idle.until(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Intent answer = shadowOf(controller.get()).getNextStartedActivity();
        // The answer must be addressed to the app's own WXEntryActivity; anything else means the
        // screen did not hand the share to WeChat.
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Pausing before the entry screen is built and resuming only after the looper is idle
        // keeps the real order. The sharing screen is covered while WXEntryActivity handles the
        // answer, and its onResume runs after that work is done.
        controller.pause();
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.resume();
    }

    @Test
    public void pageShowsTheTaskThenItsRewardOverlay() throws Exception {
        // Built directly instead of through open(), so the state before the page finishes can be
        // checked.
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class,
                new Intent().putExtra("key1", 1L)).setup().get();
        Idle.until(() -> detail.task != null);
        // The web view was told to load exactly the task's URL.
        assertEquals(detail.task.url, shadowOf(detail.webView).getLastLoadedUrl());
        // Until the page finishes, the forward button stays disabled.
        assertEquals(false, detail.actionButton.isEnabled());
        Idle.until(() -> ((ImageView) detail.findViewById(R.id.home_detail_image_view)).getDrawable() != null);

        shadowOf(detail.webView).getWebViewClient().onPageFinished(detail.webView, detail.task.url);
        // The overlay only appears after the page-finished callback, so the test waits for it.
        Idle.until(() -> detail.findViewById(R.id.layout_detail_overlay).getVisibility() == View.VISIBLE);
        // Task 1 pays 10 points for a forward and 1 point per view; the forward tests expect these
        // 10 points.
        assertEquals("转发奖励 10 积分", ((TextView) detail.findViewById(R.id.overlay_reward_points)).getText().toString());
        assertEquals("浏览奖励 每次浏览1积分", ((TextView) detail.findViewById(R.id.overlay_content)).getText().toString());
        assertEquals(true, detail.actionButton.isEnabled());

        // A phone link on a device without a dialer leaves the page as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(false, shadowOf(detail.webView).getWebViewClient().shouldOverrideUrlLoading(detail.webView, "tel:02112345678"));
        assertEquals(false, detail.isFinishing());
    }

    @Test
    public void loggedOutForwardLogsInFirstThenSharesToMomentsForPoints() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<TaskDetailActivity> controller = open();
        TaskDetailActivity detail = controller.get();
        // The user is registered and then the stored user info is cleared. The screen sees no
        // login, while the account still exists on the server for the login below.
        UserBean user = Session.register(detail);
        UserPreferences.getInstance(detail).clearUserInfo();

        detail.actionButton.performClick();
        // A logged-out forward first asks whether to log in, because without a login the forward
        // earns no points.
        confirm(dialog("你还未登录,转发不能获得奖励积分,是否先登录?"));
        // The login screen is started for a result, which the test hands back by hand after
        // Session.logIn has run it with the user's mobile number.
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        LoginActivity loginScreen = Session.logIn(login.intent, user.getMobile());
        // The login screen's own result code and intent are passed back, as if it had finished on
        // top of the detail screen.
        shadowOf(detail).receiveResult(login.intent, shadowOf(loginScreen).getResultCode(),
                shadowOf(loginScreen).getResultIntent());

        // After the login result, the forward confirmation shows with no second click, so the
        // forward goes on from where it stopped.
        confirm(dialog("转发可获得10积分奖励，是否继续转发？"));
        shareInWeChat(controller);
        Idle.until(() -> "成功完成任务,10积分已计入您的账户!".equals(ShadowToast.getTextOfLatestToast()));
        UserBean after = (UserBean) Session.call(detail, api -> api.requestUserInfo(user.getUid())).getData();
        // The reward is checked on the server's copy of the user: registration value plus task 1's
        // 10 points.
        assertEquals(user.getIntegral() + 10, after.getIntegral());
    }

    @Test
    public void forwardReportLostOnTheNetworkIsRetried() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<TaskDetailActivity> controller = open();
        Session.register(controller.get());
        controller.get().actionButton.performClick();
        confirm(dialog("转发可获得10积分奖励，是否继续转发？"));
        // The network goes down only after the confirmation and before WeChat's answer, so only
        // the forward report sent after the share fails.
        Network.down = true;
        shareInWeChat(controller);
        // The lost report must show the retry dialog, which is held while the network comes back.
        AlertDialog retry = dialog("转发结果处理失败，网络异常，是否重试？");
        // The network is restored before the retry is confirmed, so the retried report reaches the
        // server and the success toast follows.
        Network.down = false;
        confirm(retry);
        Idle.until(() -> "成功完成任务,10积分已计入您的账户!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
