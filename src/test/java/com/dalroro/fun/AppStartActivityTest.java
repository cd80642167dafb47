/*
 * Checks AppStartActivity's start paths against AppServer: the first-run guide, the guide that
 * returns after a version change, the timed splash on later starts, and the retry and exit dialogs
 * when init cannot get its answer. startAfterGuideOf writes the preference flags that mark the
 * guide as seen before it builds the activity. dialogShown and Idle.until advance the main looper
 * until background requests have answered. The network tests install the Network shadow, which
 * either refuses connections or sends them to a gateway that answers with an error.
 */
package com.dalroro.fun;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.MainActivity;
import com.dalroro.fun.widget.AdvertLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs first so that singletons and network flags left by an earlier test do not carry
        // into this test's new application.
        Session.forget();
        AppServer.start();
    }

    /** Starts the app as on a later start: the guide was seen, by the given version of the app. */
    private static AppStartActivity startAfterGuideOf(String version) {
        // The keys are used exactly as written, the spelling of isFisrtStart included. commit
        // writes synchronously, so the values are in place before setup() runs onCreate.
        RuntimeEnvironment.getApplication().getSharedPreferences("fun", Context.MODE_PRIVATE).edit()
                .putBoolean("isFisrtStart", true).putString("getVersionName", version).commit();
        return Robolectric.buildActivity(AppStartActivity.class).setup().get();
    }

    private static AppStartActivity startAfterGuide() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Storing the installed versionName makes the stored version match the app, so the guide
        // is skipped; startAfterGuideOf("0.9") brings it back instead.
        return startAfterGuideOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
    }

    private static AlertDialog dialogShown() throws InterruptedException {
        // A dialog appears only after a background request has failed, so the looper is pumped
        // until one is recorded rather than read at once.
        Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void firstRunShowsGuideAndItsLastPageInitsTheApp() throws Exception {
        AppServer.start();
        AppStartActivity activity = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        AdvertLayout guide = (AdvertLayout) activity.findViewById(R.id.adver_layout);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // There is no app id yet because init has not run while the guide waits.
        assertNull(UserPreferences.getInstance(activity).getAppId());

        // Jumping to the last page hides the guide and starts init. Init stores an app id and then
        // opens MainActivity; both are awaited because the request runs off the main thread.
        guide.getViewPager().setCurrentItem(guide.getViewPager().getAdapter().getCount() - 1);

        assertEquals(View.GONE, guide.getVisibility());
        Idle.until(() -> UserPreferences.getInstance(activity).getAppId() != null);
        // peek leaves the intent queued, so the next line can take it and check its target.
        Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void guideReturnsAfterAVersionChangeAndLaterStartsSkipItForTheSplash() throws Exception {
        AppStartActivity activity = startAfterGuideOf("0.9");
        AdvertLayout guide = (AdvertLayout) activity.findViewById(R.id.adver_layout);
        // The guide shown after a version change has four pages. Clicking the view tagged 2 on
        // page 2 closes it without reaching the last page.
        assertEquals(4, guide.getViewPager().getAdapter().getCount());
        guide.getViewPager().setCurrentItem(2);
        guide.getViewPager().findViewWithTag(2).performClick();
        assertEquals(View.GONE, guide.getVisibility());
        Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The MainActivity intent is drained here, so the null check on the later start is not met
        // by this leftover intent.
        shadowOf(activity).getNextStartedActivity();

        AppStartActivity later = startAfterGuide();
        // A null adapter shows that the guide pager was never filled on a start with the current
        // version.
        assertNull(((AdvertLayout) later.findViewById(R.id.adver_layout)).getViewPager().getAdapter());
        assertNull("the splash stays for its time", shadowOf(later).peekNextStartedActivity());
        // Two seconds of looper time let the splash's delayed start of MainActivity run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(instrumentedPackages = "org.apache.http.conn.scheme", shadows = Network.class)
    public void unreachableServerOffersARetryThatInitsOnceTheNetworkIsBack() throws Exception {
        // The network is cut before the activity is built, because init sends its request during
        // setup.
        Network.down = true;
        AppStartActivity activity = startAfterGuide();
        AlertDialog retry = dialogShown();
        assertEquals("请检查网络链接正常后点击确定按钮重试", shadowOf(retry).getMessage());

        // The network comes back before the positive button is pressed, so the retried init
        // reaches AppServer and stores an app id.
        Network.down = false;
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertNotNull(UserPreferences.getInstance(activity).getAppId());
    }

    @Test
    @Config(instrumentedPackages = "org.apache.http.conn.scheme", shadows = Network.class)
    public void failedInitFromAGatewayEndsTheAppWithAnExitDialog() throws Exception {
        // The gateway is an https server on a free loopback port (port 0). It answers every path
        // with 502 and no body, which the length of -1 means.
        HttpServer gateway = AppServer.https(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        gateway.createContext("/", exchange -> {
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
        });
        gateway.start();
        // From here on, Network sends the app's connections to this gateway, so init gets the 502
        // instead of AppServer's answer.
        Network.gateway = gateway.getAddress();
        try {
            AppStartActivity activity = startAfterGuide();
            AlertDialog exit = dialogShown();
            assertEquals("抱歉,应用初始化失败", shadowOf(exit).getMessage());
            exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling lets the click's handling finish before isFinishing is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            // A failed init leaves no app id behind.
            assertNull(UserPreferences.getInstance(activity).getAppId());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the gateway's port open for
            // later tests.
            gateway.stop(0);
        }
    }
}
