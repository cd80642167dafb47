/*
 * Robolectric tests of MainActivity's tab pager, back-key handling, login-driven profile tab and
 * daily update check, run against the server that AppServer.start() brings up. The pager holds
 * three pages for a guest and four for a logged-in user, with the profile page at index 3.
 * startAs() swaps the activity's Resources before setup so that software_version reads as any
 * version, which lets the update check see an older build. Dialogs are confirmed through their
 * positive button, and the main looper is then idled so their handlers run before the assertions.
 */
package com.dalroro.fun.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;

import com.dalroro.fun.Idle;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Null until start() or startAs() runs; tearDown skips destroy when no activity was built.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        Session.forget();
        AppServer.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Starts the main screen as a build of the app whose version (its software_version resource,
     * which the update check sends) is the given one; the server compares it with its own.
     */
    private MainActivity startAs(String version) throws Exception {
        // The init request is answered before the activity exists, ahead of any request the
        // activity sends while it starts.
        Session.call(RuntimeEnvironment.getApplication(), api -> api.requestInit());
        controller = Robolectric.buildActivity(MainActivity.class);
        Resources real = RuntimeEnvironment.getApplication().getResources();
        // The field is set on the unstarted activity because create, run by setup() below, already
        // reads resources. Only software_version is overridden; every other string comes from the
        // real assets, display metrics and configuration.
        ReflectionHelpers.setField(ContextThemeWrapper.class, controller.get(), "mResources",
                new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.software_version ? version : super.getString(id);
                    }
                });
        return controller.setup().get();
    }

    private static AlertDialog confirmShownDialog() throws InterruptedException {
        // The dialog appears only after a server answer, so it is polled for rather than expected
        // at once.
        Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void back(MainActivity main) {
        // Only ACTION_DOWN is sent, so the back handling these tests check happens on the down
        // event.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsSwitchByTabAndBySwipe() throws Exception {
        MainActivity main = start();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // The current tab's view has alpha 1 and the other tabs have alpha 0.
        assertEquals(1f, main.findViewById(R.id.tabHome).getAlpha(), 0);

        main.findViewById(R.id.tabShop).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(1f, main.findViewById(R.id.tabShop).getAlpha(), 0);
        assertEquals(0f, main.findViewById(R.id.tabHome).getAlpha(), 0);

        pager.beginFakeDrag();
        // A drag of 60% of the pager's width to the right settles on the previous page, moving
        // from the shop page at 2 to page 1.
        pager.fakeDragBy(pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        Idle.until(() -> pager.getCurrentItem() == 1);
        assertEquals(1f, main.findViewById(R.id.tabSale).getAlpha(), 0);
        assertEquals(0f, main.findViewById(R.id.tabShop).getAlpha(), 0);
    }

    @Test
    public void profileTabFollowsLoginAndLogout() throws Exception {
        MainActivity main = start();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        String mobile = Session.register(main).getMobile();
        // Clearing the user info after registering leaves a known account but a guest app, so
        // tapping the profile tab has to ask for a login.
        UserPreferences.getInstance(main).clearUserInfo();

        main.findViewById(R.id.tabProfile).performClick();
        assertEquals(3, pager.getAdapter().getCount());
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        // Session.logIn completes the login screen the tab asked for; feeding its result code back
        // adds the profile page as page 4 and moves to it.
        LoginActivity login = Session.logIn(asked.intent, mobile);
        shadowOf(main).receiveResult(asked.intent, shadowOf(login).getResultCode(), null);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());

        UserPreferences.getInstance(main).clearUserInfo();
        // After the user info is cleared, the logout broadcast removes the profile page and
        // returns the pager to home.
        main.sendBroadcast(new Intent("user_logout_ok"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void loginAfterAnExpiredSessionKeepsOneProfileTab() throws Exception {
        String mobile = Session.register(RuntimeEnvironment.getApplication()).getMobile();
        // The user stays stored with an unknown session id, so the pager still starts with four
        // pages.
        UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setSessionId("expired");
        MainActivity main = start();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // The profile tab's own request is answered 508: the user is cleared and the login screen opens.
        Idle.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), asked.getComponent().getClassName());

        // Logging in again must not add a second profile page: the count stays 4 and the profile
        // tab still leads to item 3.
        Session.logIn(asked, mobile);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager.getAdapter().getCount());
        main.findViewById(R.id.tabProfile).performClick();
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void backTwiceOnHomeExitsAndBackElsewhereGoesHome() throws Exception {
        MainActivity main = start();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        main.findViewById(R.id.tabSale).performClick();
        // From another tab, back returns to home without finishing; on home the first back only
        // shows a toast and the second finishes the activity.
        back(main);
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.isFinishing());

        back(main);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void dailyCheckOffersANewerVersionOnceADay() throws Exception {
        // With version 0.9 the check offers an update; confirming starts an ACTION_VIEW intent
        // while the activity stays open.
        MainActivity main = startAs("0.9");
        AlertDialog offer = confirmShownDialog();
        assertEquals("软件更新", shadowOf(offer).getTitle());
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(main.isFinishing());
        // The second start on the same day must not show a new dialog; the test's own identical
        // request gives the activity's check time to be answered first.
        controller.destroy();

        MainActivity again = startAs("0.9");
        // the same request again, by which time a check sent on this start would have been answered
        Session.call(again, api -> api.requestCheckUpdate(UserPreferences.getInstance(again).getAppId()));
        assertSame("no second check today", offer, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aVersionBelowTheMinimumMustUpdateAndIsCheckedAgainOnTheNextStart() throws Exception {
        // Version 0.0.9 forces an update: the dialog cannot be cancelled, confirming starts a view
        // intent and finishes the activity, and the last check time stays 0 so the next start
        // checks again.
        MainActivity main = startAs("0.0.9");
        AlertDialog must = confirmShownDialog();
        assertFalse(shadowOf(must).isCancelable());
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(main.isFinishing());
        assertEquals(0, UserPreferences.getInstance(main).getLastAppCheckTime());
    }
}
