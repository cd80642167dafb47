/*
 * Tests the app's push receiver with the push SDK running inside Robolectric. The client id the
 * SDK hands over is uploaded and kept, a failed upload keeps nothing, and push payloads become
 * notifications through GeTuiPushDialogActivity. setUp resets shared state and runs the init
 * request once before each test. handOverClientId and push send the broadcasts the receiver reacts
 * to. shownFor builds the activity a push started and reads the newest notification.
 */
package com.dalroro.fun;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.GeTuiPushDialogActivity;
import com.dalroro.fun.view.MainActivity;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushDemoReceiverTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        Session.forget();
        AppServer.start();
        app = RuntimeEnvironment.getApplication();
        // Init is sent to AppServer and its answer awaited before any push traffic starts.
        Session.call(app, api -> api.requestInit());
    }

    /** The push service hands its client id to the app's receiver, as MainActivity has it do on start. */
    private String handOverClientId() {
        PushManager.getInstance().initialize(app);
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast sent is taken as the SDK's hand-over, so any broadcast sent after it
        // would be read in its place.
        return sent.get(sent.size() - 1).getStringExtra("clientid");
    }

    /** A message from the push service, as it broadcasts it to the app's receiver. */
    private void push(String payload) {
        // setPackage keeps the broadcast to this app. The payload travels as bytes, not as a
        // string.
        app.sendBroadcast(new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID").setPackage(app.getPackageName())
                .putExtra("action", 10001).putExtra("payload", payload.getBytes())
                .putExtra("taskid", "task1").putExtra("messageid", "message1"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification shownFor(Intent started) {
        assertEquals(GeTuiPushDialogActivity.class.getName(), started.getComponent().getClassName());
        GeTuiPushDialogActivity screen = Robolectric.buildActivity(GeTuiPushDialogActivity.class, started).setup().get();
        // The screen finishes during setup. The notification it leaves is the newest one posted.
        assertTrue(screen.isFinishing());
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        return shown.get(shown.size() - 1);
    }

    @Test
    public void pushClientIdIsUploadedAndKept() throws Exception {
        String clientId = handOverClientId();
        // The upload runs on a request thread, so the stored id is polled rather than read at
        // once.
        Idle.until(() -> clientId.equals(UserPreferences.getInstance(app).getGetuiClientId()));
    }

    @Test
    @Config(instrumentedPackages = "org.apache.http.conn.scheme", shadows = Network.class)
    public void clientIdThatCouldNotBeUploadedIsNotKept() throws Exception {
        Network.down = true;
        handOverClientId();
        // The extra request goes through the same cut network and is awaited, which gives the
        // hand-over's upload time to fail before the check.
        Session.call(app, api -> api.requestDeviceToken("any", "any"));
        assertNull(UserPreferences.getInstance(app).getGetuiClientId());
    }

    @Test
    public void pushMessageIsNotifiedAndItsNotificationOpensTheApp() throws Exception {
        push("{\"msg\":\"新任务上线了\"}");
        // The next started activity is the one the receiver opened for this payload.
        Notification notification = shownFor(shadowOf(app).getNextStartedActivity());
        assertEquals("新任务上线了", shadowOf(notification).getContentText());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushWithoutAMessageGetsTheDefaultTextAndOneThatIsNotJsonNothing() throws Exception {
        push("{}");
        assertEquals("你有一条新消息，点击查看",
                shadowOf(shownFor(shadowOf(app).getNextStartedActivity())).getContentText());
        push("not json");
        // shownFor's caller already took the earlier intent, so null here means the invalid
        // payload started nothing new.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
