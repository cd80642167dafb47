/*
 * Drives BusinessDetailActivity under Robolectric against the local AppServer. Each test opens a
 * business through open(), which builds the activity with an id and a pay flag and replays the web
 * view's start, progress and finish callbacks, so the screen acts as it would after a page load.
 * The tests then check four things: the signed page request, the points payment (login detour,
 * local input checks, server refusal), the error dialog for a negative id, and a tel: link with
 * nothing to dial it. Session keeps the signed-in user between calls, so setUp clears it before
 * each test.
 */
package com.dalroro.fun.view.service;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.dalroro.fun.Idle;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusinessDetailActivityTest {

    /**
     * Every test starts with no remembered session and a started server; the tests below read the
     * freshly registered user's balance as 100 points.
     */
    @Before
    public void setUp() throws Exception {
        Session.forget();
        AppServer.start();
    }

    /** Opens a business as its list rows do, and has the web view finish the page it was given. */
    static BusinessDetailActivity open(long id, boolean pay) {
        Application app = RuntimeEnvironment.getApplication();
        BusinessDetailActivity detail = Robolectric.buildActivity(BusinessDetailActivity.class,
                new Intent(app, BusinessDetailActivity.class).putExtra("key1", id).putExtra("key2", pay)).setup().get();
        WebView web = detail.webView;
        // webView may be unset (the negative-id test shows only a dialog), and then open() skips
        // the callbacks and returns the activity as built.
        if (web != null) {
            // The callbacks run in the order a real WebView reports them: start, 100% progress,
            // finish, each against the URL the activity last loaded.
            shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
            shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        }
        return detail;
    }

    /**
     * Types the points into the amount field and taps the button beside it; callers read the
     * outcome from the latest toast.
     */
    private static void pay(BusinessDetailActivity detail, String points) {
        ((EditText) detail.findViewById(R.id.integral_edit)).setText(points);
        detail.findViewById(R.id.integral_edit_right).performClick();
    }

    @Test
    public void guestLogsInThenPaysTheBusinessInPoints() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // register creates a user on the server; clearing the stored user info then leaves the app
        // logged out, while the returned bean still holds the mobile number used to log in below.
        UserBean user = Session.register(app);
        UserPreferences.getInstance(app).clearUserInfo();
        BusinessDetailActivity detail = open(1, true);
        // The page URL is built from the id extra, and the sign header shows the activity adds its
        // own headers to the load.
        assertEquals("https://app.service.example/app/seller/details?id=1", shadowOf(detail.webView).getLastLoadedUrl());
        assertNotNull(shadowOf(detail.webView).getLastAdditionalHttpHeaders().get("sign"));
        // The pay bar appears once the page reports loaded, but for a guest the amount field stays
        // disabled.
        Idle.until(() -> detail.findViewById(R.id.layout_pay).getVisibility() == View.VISIBLE);
        EditText amount = (EditText) detail.findViewById(R.id.integral_edit);
        assertFalse(amount.isEnabled());

        // As a guest, tapping pay toasts the login prompt and starts LoginActivity for a result
        // instead of paying.
        detail.findViewById(R.id.integral_edit_right).performClick();
        assertEquals("您还未登录,请先登录", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        LoginActivity loginScreen = Session.logIn(login.intent, user.getMobile());
        // Feeding the login screen's result code and intent back to the detail screen makes it
        // load the balance and enable the amount field.
        shadowOf(detail).receiveResult(login.intent, shadowOf(loginScreen).getResultCode(), shadowOf(loginScreen).getResultIntent());
        Idle.until(amount::isEnabled);
        assertEquals("可用积分100", amount.getHint().toString());

        // Paying 30 of the 100 points leaves 70, both in the hint and on the server, as the user
        // info request shows.
        pay(detail, "30");
        Idle.until(() -> "成功支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("可用积分70", amount.getHint().toString());
        assertEquals(70, ((UserBean) Session.call(app, api -> api.requestUserInfo("")).getData()).getIntegral());
    }

    @Test
    public void payChecksTheAmountAndShowsTheServersRefusal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Session.register(app);
        BusinessDetailActivity detail = open(2, true);
        EditText amount = (EditText) detail.findViewById(R.id.integral_edit);
        // The test waits for the balance hint, because the local checks below compare against it.
        Idle.until(() -> "可用积分100".equals(String.valueOf(amount.getHint())));
        // Each of the three bad amounts (empty, 0, and 101, which is over 100) gets its own toast
        // at once, with no waiting.
        pay(detail, "");
        assertEquals("请输入要支付的积分", ShadowToast.getTextOfLatestToast());
        pay(detail, "0");
        assertEquals("请输入大于0的积分", ShadowToast.getTextOfLatestToast());
        pay(detail, "101");
        assertEquals("你输入的积分已经超过了可用积分", ShadowToast.getTextOfLatestToast());

        // The points go elsewhere while the page still shows the old balance: the server refuses.
        Session.call(app, api -> api.requestIntegralPay(2, 80, ""));
        // 50 is under the shown balance of 100, so it passes the local check; the server, left
        // with 20 after the 80 paid above, answers with the insufficient-points toast.
        pay(detail, "50");
        Idle.until(() -> "抱歉,您支付的积分不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void negativeIdIsRefused() throws Exception {
        // A negative id brings up an error dialog; confirming it finishes the activity.
        BusinessDetailActivity detail = open(-1, true);
        assertEquals("数据类型错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.until(detail::isFinishing);

        // Back closes the dialog first, then the screen, which has no page to walk back in.
        BusinessDetailActivity again = open(-1, true);
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        // onKeyDown returns true, so the activity handled back itself by finishing.
        assertTrue(again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(again.isFinishing());
    }

    @Test
    public void phoneLinkWithoutADialerLeavesTheScreenOpen() throws Exception {
        // checkActivities(true) makes starting an activity fail when nothing resolves the intent,
        // so the tel: link has no dialer to open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        BusinessDetailActivity detail = open(1, true);
        // The client returns false for the tel: link, and the failed launch neither throws out of
        // the test nor finishes the screen.
        assertFalse(shadowOf(detail.webView).getWebViewClient().shouldOverrideUrlLoading(detail.webView, "tel:02112345678"));
        assertFalse(detail.isFinishing());
    }
}
