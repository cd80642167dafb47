/*
 * Drives the registration and number-binding screens end to end through Robolectric against the
 * local AppServer. Each test opens RegisterActivity with the extra it would get from its caller,
 * types a number and taps next. It then follows the started VerifyActivity and checks the toasts,
 * the finishing state and what the server accepts afterwards. The typing, clicking, toast and
 * next-screen helpers are shared from LoginActivityTest.
 */
package com.dalroro.fun.view.login;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.dalroro.fun.Idle;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.view.WebviewActivity;
import com.dalroro.fun.view.WebviewActivityTest;
import com.dalroro.fun.view.my.AccountBindActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

import static com.dalroro.fun.view.login.LoginActivityTest.click;
import static com.dalroro.fun.view.login.LoginActivityTest.next;
import static com.dalroro.fun.view.login.LoginActivityTest.toast;
import static com.dalroro.fun.view.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from the same session and a running server
        // whatever an earlier test registered.
        Session.forget();
        AppServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** RegisterActivity as LoginActivity (key1: reset) or AccountBindActivity (key2: bind) opens it. */
    RegisterActivity openRegister(String key) {
        // The key names the extra and its value is whether the key is "key2". "key1" therefore
        // puts key1=false, and "key2" puts key2=true.
        Intent intent = new Intent(app, RegisterActivity.class).putExtra(key, key.equals("key2"));
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    @Test
    public void agreementLinkOpensTheUserAgreement() throws Exception {
        RegisterActivity register = openRegister("key1");
        register.findViewById(R.id.agreement).performClick();
        Intent page = shadowOf(register).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://app.agreement.example/res/agree.jsp", page.getStringExtra("url"));
        WebviewActivity agreement = Robolectric.buildActivity(WebviewActivity.class, page).setup().get();
        assertTrue(WebviewActivityTest.fetched((WebView) agreement.findViewById(R.id.webview)).contains("<title>用户协议</title>"));
    }

    @Test
    public void registerRefusesABadPhoneNoAgreementUnequalOrShortPasswordsAndAWrongCode() throws Exception {
        RegisterActivity register = openRegister("key1");
        // Seven digits are too short for a phone number, which is the reason next is refused
        // below.
        type(register, R.id.phone, "1234567");
        ((CheckBox) register.findViewById(R.id.agreement_box)).setChecked(false);
        // With the box unchecked next is disabled, so no check runs. Re-checking it lets the click
        // reach the phone-format check.
        assertFalse(register.findViewById(R.id.next).isEnabled());
        ((CheckBox) register.findViewById(R.id.agreement_box)).setChecked(true);
        click(register, R.id.next);
        toast("手机号码格式不正确");

        String mobile = Session.newMobile();
        type(register, R.id.phone, mobile);
        click(register, R.id.next);
        VerifyActivity verify = next(register, VerifyActivity.class);
        // "00000" is a wrong code, but the mismatch and length toasts come first. The local checks
        // therefore run before the code goes to the server.
        type(verify, R.id.sendcode, "00000");
        type(verify, R.id.password, "secret1");
        type(verify, R.id.confirmPassword, "secret2");
        click(verify, R.id.next);
        toast("两次输入的密码不一致");
        type(verify, R.id.password, "abc");
        type(verify, R.id.confirmPassword, "abc");
        click(verify, R.id.next);
        toast("密码长度不得少于6位");
        type(verify, R.id.password, "secret1");
        type(verify, R.id.confirmPassword, "secret1");
        click(verify, R.id.next);
        toast("验证码错误,请重新输入");
        // The wrong-code reply comes back asynchronously and re-enables next. In this mode the
        // screen stays open, unlike reset mode in VerifyActivityTest.
        Idle.until(() -> verify.findViewById(R.id.next).isEnabled());
        assertFalse(verify.isFinishing());
    }

    @Test
    public void bindsAMobileNumber() throws Exception {
        // The bind flow runs on top of an already registered session, while the number bound is a
        // fresh one.
        Session.register(app);
        String mobile = Session.newMobile();
        RegisterActivity register = openRegister("key2");
        type(register, R.id.phone, mobile);
        click(register, R.id.next);
        VerifyActivity verify = next(register, VerifyActivity.class);
        // AppServer.smsCode returns the code the server issued for this number, so this attempt
        // passes the code check.
        type(verify, R.id.sendcode, AppServer.smsCode(mobile));
        type(verify, R.id.password, "bound12");
        type(verify, R.id.confirmPassword, "bound12");
        click(verify, R.id.next);

        // Once the verify screen finishes, the register screen that launched it must be finishing
        // too.
        Idle.until(verify::isFinishing);
        assertTrue(register.isFinishing());
        // The result is announced as a broadcast whose action is AccountBindActivity's simple
        // name, carrying the bound number in key1.
        Intent bound = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> AccountBindActivity.class.getSimpleName().equals(i.getAction())).findFirst().get();
        assertEquals(mobile, bound.getStringExtra("key1"));
        // Code 1 from a login with the new number and password shows the server stored both.
        assertEquals(1, Session.call(app, api -> api.requestLogin(mobile, "bound12")).getCode());
    }
}
