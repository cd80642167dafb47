/*
 * Tests VerifyActivity on its own, opened the way its caller opens it after a code has been
 * requested from the local AppServer. One test drives the resend countdown by advancing the main
 * looper's clock. The other shows that in reset mode a wrong code closes the screen with a result
 * code.
 */
package com.dalroro.fun.view.login;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalroro.fun.Idle;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import appserver.AppServer;

import static com.dalroro.fun.view.login.LoginActivityTest.click;
import static com.dalroro.fun.view.login.LoginActivityTest.toast;
import static com.dalroro.fun.view.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        Session.forget();
        AppServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** VerifyActivity as SendCodeCallback opens it once the code is sent: key1 phone, key2 reset, key3 bind. */
    VerifyActivity openVerify(String mobile, boolean reset) {
        // key3 is always false here, so neither test exercises the bind mode.
        Intent intent = new Intent(app, VerifyActivity.class).putExtra("key1", mobile).putExtra("key2", reset)
                .putExtra("key3", false);
        return Robolectric.buildActivity(VerifyActivity.class, intent).setup().get();
    }

    @Test
    public void resendsTheCodeAfterItsCountdown() throws Exception {
        String mobile = Session.newMobile();
        // The code is requested first, as it would be before the screen opens. The second argument
        // is 1 here and 2 in the reset test.
        Session.call(app, api -> api.requestVerifyCode(mobile, 1));
        VerifyActivity verify = openVerify(mobile, false);
        TextView resend = (TextView) verify.findViewById(R.id.resendButton);
        assertFalse(resend.isEnabled());
        // idleFor advances the looper clock. Disabled after 30 s and relabelled after 61 s in
        // total puts the countdown's end between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新获取", resend.getText().toString());

        click(verify, R.id.resendButton);
        toast("获取验证码成功");
        // The resend button is disabled again after a successful resend, which restarts the
        // countdown.
        assertFalse(resend.isEnabled());
    }

    /** A wrong code in reset mode closes the screen with result 100 (VerifySetPasswordCallback). */
    @Test
    public void resetRefusesAWrongCode() throws Exception {
        // Reset needs an existing account, so the number comes from a registered user rather than
        // Session.newMobile.
        String mobile = Session.register(app).getMobile();
        Session.call(app, api -> api.requestVerifyCode(mobile, 2));
        VerifyActivity verify = openVerify(mobile, true);
        type(verify, R.id.sendcode, "00000");
        type(verify, R.id.password, "newpass");
        type(verify, R.id.confirmPassword, "newpass");
        click(verify, R.id.next);
        toast("验证码错误,请重新输入");
        // In reset mode a wrong code finishes the screen with result 100, while register mode
        // keeps it open.
        assertTrue(verify.isFinishing());
        assertEquals(100, shadowOf(verify).getResultCode());
    }
}
