/*
 * Sets the pay password from the password management screen, with the SMS code that the server
 * issues, through PayPwdActivity's on-screen keypad. Setup registers a user and stores that user's
 * JSON, opens ManagePasswordActivity, and builds PayPwdActivity from the very intent that the pay
 * password row starts. sendCodeAndType then runs the steps in the order the screen needs: send the
 * code, wait for the success toast, type the code, switch to the password field, type the
 * password, and confirm. The Network shadow's down flag makes requests fail, which exercises the
 * refusal paths.
 */
package com.dalroro.fun.view.my;

import android.app.Application;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dalroro.fun.Idle;
import com.dalroro.fun.Network;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registers Network as a shadow so tests can turn the network off with Network.down.
 * instrumentedPackages makes Robolectric instrument org.apache.http.conn.scheme so that shadow can
 * take effect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.apache.http.conn.scheme", shadows = Network.class)
public class PayPwdActivityTest {

    private Application app;
    private UserBean user;
    private ActivityController<ManagePasswordActivity> manage;
    private PayPwdActivity screen;

    @Before
    public void openFromManagePasswords() throws Exception {
        Session.forget();
        app = RuntimeEnvironment.getApplication();
        user = Session.register(app);
        // The home tab keeps the user's data once it has loaded it.
        UserPreferences.getInstance(app).setUserBeanJson(user.toJsonObject().toString());
        // The management activity is kept as a controller, because the first test later pauses and
        // resumes it to make it refresh its row.
        manage = Robolectric.buildActivity(ManagePasswordActivity.class).setup();
        manage.get().findViewById(R.id.row_pay_password).performClick();
        // Builds the screen from the intent the click started, so it gets the same extras a real
        // tap would pass.
        screen = Robolectric.buildActivity(PayPwdActivity.class, shadowOf(manage.get()).getNextStartedActivity()).setup().get();
    }

    /** Taps keys of the on-screen keypad (1-9 in phone order, then blank, 0, delete). */
    private void press(String digits) {
        // Measures and lays out the grid before every use, so its twelve cells exist as children
        // that getChildAt can return.
        GridView keypad = (GridView) screen.findViewById(R.id.pzf_keyboardView1);
        keypad.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        keypad.layout(0, 0, 480, 800);
        for (char digit : digits.toCharArray()) {
            // Keys 1 to 9 sit at positions 0 to 8 and 0 sits at position 10; for example '7' maps
            // to 6. Only the digit characters map to keys.
            int position = digit == '0' ? 10 : digit - '1';
            keypad.performItemClick(keypad.getChildAt(position), position, position);
        }
    }

    private void sendCodeAndType(String code, String payPassword) throws Exception {
        screen.findViewById(R.id.mobile_code_pzf_send).performClick();
        Idle.until(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // A null code means typing the code the server issued for the user's mobile; a given code
        // is typed as it is, which lets a test enter a wrong one.
        press(code == null ? AppServer.smsCode(user.getMobile()) : code);
        // The tap moves keypad input to the password field; without it the password digits would
        // go into the code field.
        screen.findViewById(R.id.pzf_password_input).performClick();
        press(payPassword);
        screen.findViewById(R.id.pzf_pzf_confirm).performClick();
    }

    @Test
    public void setsThePayPasswordWithTheSmsCode() throws Exception {
        assertEquals(user.getMobile(), ((TextView) screen.findViewById(R.id.pzf_warning_phone)).getText().toString());
        sendCodeAndType(null, "135790");
        Idle.until(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        // Success must show in two places: the local preference flag, and the server's user info
        // fetched again.
        assertTrue(UserPreferences.getInstance(app).isHasPayPassword());
        assertTrue(((UserBean) Session.call(app, api -> api.requestUserInfo("")).getData()).isHaspayPassword());
        // Pausing and resuming makes the management screen reread the state, so its row now shows
        // the reset title.
        manage.pause().resume();
        assertEquals(app.getString(R.string.title_reset_pzf_pwd),
                ((TextView) manage.get().findViewById(R.id.row_pay_password)).getText().toString());

        // The session ends before a reset: the app signs the user out and keeps nothing of theirs.
        UserPreferences.getInstance(app).setSessionId("expired");
        // Pay password must already exist here (the reset title is shown), and the session id was
        // replaced by one the server does not know, so the reset request fails on the session.
        manage.get().findViewById(R.id.row_pay_password).performClick();
        screen = Robolectric.buildActivity(PayPwdActivity.class, shadowOf(manage.get()).getNextStartedActivity()).setup().get();
        sendCodeAndType(null, "246802");
        // peekNextStartedActivity waits without consuming the intent, so the
        // getNextStartedActivity call below still returns it.
        Idle.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserPreferences.getInstance(app).isHasPayPassword());
        assertNull(UserPreferences.getInstance(app).getUserBeanJson());
    }

    @Test
    public void refusesUntilACodeIsSentAndAWrongCode() throws Exception {
        // With the network down, sending the code shows the network error toast and leaves the
        // code input disabled.
        Network.down = true;
        screen.findViewById(R.id.mobile_code_pzf_send).performClick();
        Idle.until(() -> "网络链接错误,请检测后重试".equals(ShadowToast.getTextOfLatestToast()));
        Network.down = false;
        assertFalse(screen.findViewById(R.id.mobile_code_pzf_input).isEnabled());
        // Confirming before any code was sent is refused at once with a prompt toast, so no wait
        // is needed.
        screen.findViewById(R.id.pzf_pzf_confirm).performClick();
        assertEquals("请先点击发送按钮,获取短信验证码", ShadowToast.getTextOfLatestToast());
        // Code "1" is sent after a real send succeeds, so the server answers with the wrong or
        // expired code toast and no pay password is set.
        sendCodeAndType("1", "135790");
        Idle.until(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!UserPreferences.getInstance(app).isHasPayPassword());
    }
}
