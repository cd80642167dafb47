/*
 * Tests changing the login password, reaching ChangeLoginPwdActivity the way a user does, through
 * the password row of ManagePasswordActivity. submit fills the old, new and confirm fields and
 * taps commit. The tests then check the toast, whether the screen closes, and whether the server
 * accepts the new password at login.
 */
package com.dalroro.fun.view.my;

import android.app.Application;
import android.widget.EditText;

import com.dalroro.fun.Idle;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.bean.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangeLoginPwdActivityTest {

    private Application app;
    private UserBean user;
    private ChangeLoginPwdActivity screen;

    @Before
    public void openFromManagePasswords() throws Exception {
        Session.forget();
        app = RuntimeEnvironment.getApplication();
        user = Session.register(app);
        ManagePasswordActivity manage = Robolectric.buildActivity(ManagePasswordActivity.class).setup().get();
        manage.findViewById(R.id.row_password).performClick();
        // The screen is built from the intent the row click started, so it receives the same
        // extras as in the app.
        screen = Robolectric.buildActivity(ChangeLoginPwdActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
    }

    private void submit(String old, String password, String confirm) {
        ((EditText) screen.findViewById(R.id.edit_old_pwd)).setText(old);
        ((EditText) screen.findViewById(R.id.edit_new_pwd)).setText(password);
        ((EditText) screen.findViewById(R.id.edit_cofirm_pwd)).setText(confirm);
        // The commit control sits in the title bar, not at the bottom of the form.
        screen.findViewById(R.id.title_commit).performClick();
    }

    @Test
    public void changesThePasswordForTheNextLogin() throws Exception {
        // "123456" is taken as the old password, which is what the registered user's password must
        // be for this test to pass.
        submit("123456", "654321", "654321");
        Idle.until(() -> "修改新密码成功".equals(ShadowToast.getTextOfLatestToast()));
        Idle.until(screen::isFinishing);
        // Code 1 from a login with "654321" shows the server now holds the new password.
        assertEquals(1, Session.call(app, api -> api.requestLogin(user.getMobile(), "654321")).getCode());
    }

    @Test
    public void refusesAMismatchOrAWrongOldPassword() throws Exception {
        submit("123456", "654321", "654320");
        // The mismatch is caught at once without a server call, so no wait is needed. The wrong
        // old password below needs the server's reply, hence Idle.until.
        assertEquals("新密码和重复密码不相同", ShadowToast.getTextOfLatestToast());
        submit("000000", "654321", "654321");
        Idle.until(() -> "原密码输入错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!screen.isFinishing());
    }
}
