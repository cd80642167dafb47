/*
 * Exercises ShakeActivity against the local AppServer, with networking shadowed by Network so a
 * test can switch it down. The helpers are shared with ReceiveCouponActivityTest. host() sets up
 * frames and the shake sound; start() registers a user and opens a tab; accelerate() sends one
 * accelerometer reading; shake() sends a hard reading and waits for the red-packet or prize card.
 * The tests cover the card each tab gives, a red-packet grant after a share whose first grab fails
 * and is retried, and the records panel snapping fully open after a pull.
 */
package com.dalroro.fun.view.shake;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.fun.Idle;
import com.dalroro.fun.Network;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.view.my.PointsRecordActivity;
import com.dalroro.fun.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

import appserver.AppServer;

import static com.dalroro.fun.view.PlayBarActivityTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.apache.http.conn.scheme", shadows = Network.class)
public class ShakeActivityTest {

    @Before
    public void setUp() throws Exception {
        Session.forget();
        AppServer.start();
        host();
    }

    /**
     * The device under the shake screen: frames come as the clock moves (the screen's swing
     * animation never ends, so frames that move the clock themselves would never let it idle), and
     * the shake sound is a half-second clip.
     */
    static void host() {
        // With frames paused, a frame runs only when the main looper's clock is moved past it, at
        // 15 ms steps.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(15));
        // The clip is registered under the resource URI the activity plays, with a 500 ms duration
        // and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.dalroro.fun/" + R.raw.shake_sound),
                new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Signs a new user in and opens the shake screen on the tab asked for (key1), as the play bar's menu does. */
    static ShakeActivity start(int tab) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Session.register(app);
        return Robolectric.buildActivity(ShakeActivity.class, new Intent(app, ShakeActivity.class).putExtra("key1", tab))
                .setup().get();
    }

    /**
     * Each reading has gravity 9.8 on z and the given value on x: 20, as sent by shake(), counts
     * as a shake, while 3 in the first test does not.
     */
    static void accelerate(ShakeActivity activity, float x) {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, 0, 9.8f})
                .setTimestamp(System.nanoTime()).build());
    }

    /** Shakes the phone and waits for the result card; returns it. */
    static View shake(ShakeActivity activity) throws InterruptedException {
        accelerate(activity, 20);
        // The shake starts the sound and the cat's animation at once, before any server answer
        // arrives.
        assertTrue(activity.mediaPlayer.isPlaying());
        assertNotNull(activity.catView.getAnimation());
        View red = activity.findViewById(R.id.red_layout), prize = activity.findViewById(R.id.receive_prize_layout);
        // Which card appears depends on the tab, and the helper returns whichever one is visible.
        Idle.until(() -> red.isShown() || prize.isShown());
        return red.isShown() ? red : prize;
    }

    static String text(ShakeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void shakeInTheAskedTabShowsAPrizeAndShakesAgainAfterItIsClosed() throws Exception {
        ShakeActivity activity = start(2);
        assertFalse(activity.findViewById(R.id.price_tv).isEnabled());
        // Tab 2 shows the price web view and hides the red-packet one.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webview_shake_price).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.webview_shake_red).getVisibility());

        // Holding the phone still is no shake.
        accelerate(activity, 3);
        assertFalse(activity.shakeTriggered);

        View card = shake(activity);
        assertEquals(R.id.receive_prize_layout, card.getId());
        // The server draws one of two prizes for this tab, so either title is accepted.
        assertTrue(Arrays.asList("面馆5元代金券", "影城爆米花券").contains(text(activity, R.id.prize_title)));
        // Closing the card with its X lets a second shake draw again, and the same prize card
        // comes back.
        activity.findViewById(R.id.btn_bottom_X2).performClick();
        Idle.until(() -> !card.isShown());
        assertEquals(R.id.receive_prize_layout, shake(activity).getId());
    }

    @Test
    public void redPacketIsGrantedAfterItsShareAndItsGrabRetriedWhenItFails() throws Exception {
        ShakeActivity activity = start(1);
        View card = shake(activity);
        assertEquals(R.id.red_layout, card.getId());
        assertTrue(Arrays.asList("5积分红包", "20积分红包").contains(text(activity, R.id.red_title)));

        // With Network down, the grab that follows the share fails, and the screen offers a retry
        // dialog with the network-error message.
        Network.down = true;
        activity.findViewById(R.id.snapshot_share).performClick();
        // The WeChat stand-in answers through the app's entry activity, which tells the screen.
        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, wechat).setup();
        AlertDialog retry = dialog("重试");
        assertEquals("网络链接错误,请检测后重试", shadowOf(retry).getMessage());

        Network.down = false;
        // Once the network is back, retrying grants the packet: the card closes, and the dialog's
        // button opens the points record.
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog granted = dialog("查看积分");
        Idle.until(() -> !card.isShown());
        assertEquals("领取成功", shadowOf(granted).getMessage());
        granted.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PointsRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ResultData user = Session.call(activity, api -> api.requestUserInfo(""));
        // The grant adds the packet's 5 or 20 points to the starting 100, so the balance ends
        // above 100.
        assertTrue(((UserBean) user.getData()).getIntegral() > 100);
    }

    @Test
    public void recordsLetGoPastHalfWaySnapFullyOpen() throws Exception {
        ShakeActivity activity = start(2);
        // Settling first lets the opening scroll finish, so the pull starts from rest.
        settle();
        // The finger pulls the records up a little over half way and lets go.
        int[][] touches = {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 390}, {MotionEvent.ACTION_MOVE, 250},
                {MotionEvent.ACTION_UP, 250}};
        // Events come 500 ms apart at x 100, moving from y 400 to 250; that 150 px upward pull
        // counts as over half way, so the panel snaps to its full offset of button_height.
        for (int i = 0; i < touches.length; i++) {
            activity.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, i * 500, touches[i][0], 100, touches[i][1], 0));
        }
        settle();
        assertEquals(activity.getResources().getDimensionPixelOffset(R.dimen.button_height), activity.scrollView.getScrollY());
    }

    /** Lets the screen's 10 ms scroll steps run for a second (a longer idle would run only one). */
    private static void settle() {
        // 100 idles of 10 ms each make up the second, so every scroll step gets its own turn.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
