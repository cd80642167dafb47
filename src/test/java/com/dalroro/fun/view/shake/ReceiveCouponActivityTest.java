/*
 * Covers receiving a shake prize through ReceiveCouponActivity. receive() builds the activity from
 * an intent, replays page progress and finish, waits for the submit button and taps it; when the
 * coupon costs points, it also confirms the cost dialog. One test follows a free prize from the
 * shake card into the card wallet and back to the shake screen's reload. The other spends all the
 * user's points first and checks the dialog that sends them to TaskActivity to earn more.
 */
package com.dalroro.fun.view.shake;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.fun.Idle;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.bean.ShakeBean;
import com.dalroro.fun.bean.ShopBean;
import com.dalroro.fun.view.task.TaskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import appserver.AppServer;

import static com.dalroro.fun.view.PlayBarActivityTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiveCouponActivityTest {

    @Before
    public void setUp() throws Exception {
        Session.forget();
        AppServer.start();
        // host() pauses frames and registers the shake clip, which the shake screen in the first
        // test needs in order to play and go idle.
        ShakeActivityTest.host();
    }

    /** Opens the coupon page and lets its page finish loading, as a browser would report it; then taps receive. */
    private static ReceiveCouponActivity receive(Intent intent) throws InterruptedException {
        ReceiveCouponActivity coupon = Robolectric.buildActivity(ReceiveCouponActivity.class, intent).setup().get();
        shadowOf(coupon.webView).getWebChromeClient().onProgressChanged(coupon.webView, 100);
        shadowOf(coupon.webView).getWebViewClient().onPageFinished(coupon.webView, intent.getStringExtra("url"));
        // The submit button only shows once the page reports finished, so the helper waits for it
        // before clicking.
        View submit = coupon.findViewById(R.id.tv_submmit);
        Idle.until(submit::isShown);
        submit.performClick();
        // When pointsCost is above zero, the activity asks for confirmation before receiving, and
        // the dialog's confirm button is tapped here.
        if (coupon.pointsCost > 0) {
            dialog("确定").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        return coupon;
    }

    @Test
    public void prizeCardOpensTheCouponPageWhichReceivesItIntoTheCardWallet() throws Exception {
        // Tab 2 draws prizes rather than red packets, so the card shown is the prize card.
        ShakeActivity shake = ShakeActivityTest.start(2);
        ShakeActivityTest.shake(shake);
        String title = ShakeActivityTest.text(shake, R.id.prize_title);
        shake.findViewById(R.id.prize_receive).performClick();
        ShadowActivity.IntentForResult started = shadowOf(shake).getNextStartedActivityForResult();
        // The coupon page is started for a result with code 100; it finishes with 100 as its
        // result code, and that code is fed back to the shake screen below.
        assertEquals(100, started.requestCode);

        ReceiveCouponActivity coupon = receive(started.intent);
        Idle.until(coupon::isFinishing);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(100, shadowOf(coupon).getResultCode());
        // Passing the result back makes the shake screen reload its price web view exactly once.
        shadowOf(shake).receiveResult(started.intent, 100, null);
        assertEquals(1, shadowOf(shake.webViewPrice).getReloadInvocations());
        ResultData wallet = Session.call(shake, api -> api.requestVoucher(1, 20));
        // The wallet's first entry is the coupon just received, matched by the title the card
        // showed.
        assertEquals(title, ((List<ShopBean>) wallet.getData()).get(0).title);
    }

    @Test
    public void couponBeyondThePointsLeftOffersToEarnPoints() throws Exception {
        Session.register(RuntimeEnvironment.getApplication());
        // Paying all 100 points of the fresh user to business 1 leaves none, so any coupon with a
        // point cost is beyond the balance.
        Session.call(RuntimeEnvironment.getApplication(), api -> api.requestIntegralPay(1, 100, ""));
        // The server draws at random: shake (as the screen asks) until the coupon that costs points comes.
        ShakeBean drawn = null;
        // The loop stops at the first draw with convertIntegrals above 0, or after 50 draws,
        // whatever the last one was.
        for (int i = 0; i < 50 && (drawn == null || drawn.convertIntegrals == 0); i++) {
            drawn = (ShakeBean) Session.call(RuntimeEnvironment.getApplication(), api -> api.requestShake(2, "28.45", "119.91")).getData();
        }
        // These extras mirror what the shake screen passes for a drawn coupon: key1 is the coupon
        // id and key3 its point cost.
        Bundle extras = new Bundle();
        extras.putString("title", drawn.title);
        extras.putString("url", drawn.url);
        extras.putBoolean("isNeedHead", true);
        extras.putString("key1", drawn.id);
        extras.putBoolean("key2", true);
        extras.putInt("key3", drawn.convertIntegrals);
        ReceiveCouponActivity coupon = receive(new Intent(RuntimeEnvironment.getApplication(), ReceiveCouponActivity.class)
                .putExtra("key1", true).putExtras(extras));
        // With a cost above the zero balance, the activity offers to earn points first, and its
        // positive button leads to TaskActivity.
        AlertDialog lacking = dialog("先赚积分");
        assertTrue(shadowOf(lacking).getMessage().toString().startsWith("您的积分不足"));
        lacking.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Idle.until(() -> shadowOf(coupon).peekNextStartedActivity() != null);
        assertEquals(TaskActivity.class.getName(), shadowOf(coupon).getNextStartedActivity().getComponent().getClassName());
    }
}
