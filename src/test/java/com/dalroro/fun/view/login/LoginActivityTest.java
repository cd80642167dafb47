/*
 * Runs login, registration, password reset and the sign-in failures under Robolectric against the
 * local app server. Each screen is built through next from the intent the previous one started, so
 * the flow moves from login to RegisterActivity to VerifyActivity as the app chains them. Results
 * are read from UserPreferences, the login screen's result code, the user_login_ok broadcasts and
 * the toasts. The last test installs the Network shadow to see the first bytes the login sends.
 */
package com.dalroro.fun.view.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dalroro.fun.Idle;
import com.dalroro.fun.Network;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        Session.forget();
        AppServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Login as MainActivity, the task and business screens open it: for a result, key1 true, key2 100. */
    LoginActivity openLogin() {
        // key1 true and key2 100 are the values those callers pass; 100 comes back as the result
        // code after a login.
        Intent intent = new Intent(app, LoginActivity.class).putExtra("key1", true).putExtra("key2", 100);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        // Fails with the message "enabled" when the view is disabled, so a click never silently
        // does nothing.
        assertTrue("enabled", view.isEnabled());
        view.performClick();
    }

    /** Waits for the screen that the given one starts, and brings it up with the intent it was given. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // Peeks while waiting so the intent is still there to take, then checks it targets the
        // expected screen before building it.
        Idle.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void toast(String text) throws InterruptedException {
        Idle.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    long loginBroadcasts() {
        // Counts every user_login_ok broadcast sent so far in the test; the list is not cleared
        // between logins.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> "user_login_ok".equals(i.getAction())).count();
    }

    @Test
    public void registersWithTheSmsCodeThenLogsIn() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.register);
        RegisterActivity register = next(login, RegisterActivity.class);
        // A fresh mobile number, so the registration does not collide with an existing user.
        String mobile = Session.newMobile();
        type(register, R.id.phone, mobile);
        click(register, R.id.next);
        VerifyActivity verify = next(register, VerifyActivity.class);
        // The code comes from the local server for this number, as the SMS would carry it.
        type(verify, R.id.sendcode, AppServer.smsCode(mobile));
        type(verify, R.id.password, "secret1");
        type(verify, R.id.confirmPassword, "secret1");
        click(verify, R.id.next);

        FisrtLoginWelcomeActivity welcome = next(verify, FisrtLoginWelcomeActivity.class);
        // Finishing the verify step closes all three earlier screens and opens the welcome screen.
        assertTrue(login.isFinishing() && register.isFinishing() && verify.isFinishing());
        String uid = UserPreferences.getInstance(app).getUid();
        assertEquals(1, loginBroadcasts());
        click(welcome, R.id.close);
        assertTrue(welcome.isFinishing());

        // Clearing the stored user makes the second login start logged out; the uid saved at
        // registration is compared after it.
        UserPreferences.getInstance(app).clearUserInfo();
        LoginActivity again = openLogin();
        type(again, R.id.phone, mobile);
        type(again, R.id.password, "secret1");
        click(again, R.id.login);
        Idle.until(again::isFinishing);
        assertEquals(uid, UserPreferences.getInstance(app).getUid());
        // The second login finishes with result code 100, the key2 value, sends a second broadcast
        // and opens no welcome page.
        assertEquals(100, shadowOf(again).getResultCode());
        assertEquals(2, loginBroadcasts());
        assertNull("no welcome page after the first login", shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void resetsAForgottenPasswordThroughTheSameScreens() throws Exception {
        UserBean user = Session.register(app);
        UserPreferences.getInstance(app).clearUserInfo();
        LoginActivity login = openLogin();
        click(login, R.id.forget);
        RegisterActivity register = next(login, RegisterActivity.class);
        // Opened from forget, RegisterActivity hides its linearLayout.
        assertEquals(View.GONE, register.findViewById(R.id.linearLayout).getVisibility());
        type(register, R.id.phone, user.getMobile());
        click(register, R.id.next);
        VerifyActivity verify = next(register, VerifyActivity.class);
        type(verify, R.id.sendcode, AppServer.smsCode(user.getMobile()));
        type(verify, R.id.password, "newpass");
        type(verify, R.id.confirmPassword, "newpass");
        click(verify, R.id.next);

        Idle.until(verify::isFinishing);
        assertTrue(register.isFinishing());
        assertEquals(user.getUid(), UserPreferences.getInstance(app).getUid());
        // Logs in through the API with the new password; code 1 shows the reset took effect.
        assertEquals(1, Session.call(app, api -> api.requestLogin(user.getMobile(), "newpass")).getCode());
    }

    @Test
    public void loginRefusesAnEmptyFieldABadPhoneAndAWrongPassword() throws Exception {
        LoginActivity login = openLogin();
        // With both fields empty, the login button starts disabled, so the first check goes
        // through the password field's Done action instead.
        assertFalse(login.findViewById(R.id.login).isEnabled());
        ((EditText) login.findViewById(R.id.password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        toast("请输入手机号");

        // Seven digits fail the phone format check; click first asserts the button is enabled once
        // both fields are filled.
        type(login, R.id.phone, "1234567");
        type(login, R.id.password, "secret1");
        click(login, R.id.login);
        toast("请输入正确格式的手机号");

        // A registered number with a wrong password gets the error toast and leaves the screen
        // open.
        type(login, R.id.phone, Session.register(app).getMobile());
        type(login, R.id.password, "wrong12");
        click(login, R.id.login);
        toast("用户名或密码错误");
        assertFalse(login.isFinishing());
    }

    /**
     * WeChat (its stand-in) answers with an auth code; exchanging it at WeChat's own server, which is
     * not rebuilt, fails here, so the login screen says the authorisation failed and stays.
     */
    @Test
    public void weChatSignInGoesAsFarAsWeChatsServer() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.wechat);
        WXEntryActivity entry = next(login, WXEntryActivity.class);
        Idle.until(entry::isFinishing);
        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    /** Whoever the network hands the login to sees a TLS handshake begin, not the request in plain text. */
    @Test
    @Config(instrumentedPackages = "org.apache.http.conn.scheme", shadows = Network.class)
    public void theLoginCrossesTheNetworkOverTls() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address; a backlog of 1 is
        // enough for the one connection expected.
        try (ServerSocket tap = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // accept waits at most 5000 ms, so the test fails instead of hanging if the login
            // never connects.
            tap.setSoTimeout(5000);
            // The Network shadow, installed by @Config on this test, sends the login's connection
            // to this socket.
            Network.gateway = (InetSocketAddress) tap.getLocalSocketAddress();
            LoginActivity login = openLogin();
            type(login, R.id.phone, Session.newMobile());
            type(login, R.id.password, "secret1");
            click(login, R.id.login);
            try (Socket seen = tap.accept()) {
                // 0x16 is the TLS record type for a handshake, so reading it as the first byte
                // shows the connection began with TLS rather than sending the request in plain
                // text.
                assertEquals("a TLS handshake record", 0x16, seen.getInputStream().read());
            }
        }
    }
}
