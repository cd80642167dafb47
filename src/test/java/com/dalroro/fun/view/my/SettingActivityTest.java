/*
 * Checks the settings screen for a registered user. It must show the version text, and each entry
 * must start the right screen, with the feedback and about entries opening WebviewActivity at
 * fixed page addresses. The update check must answer with the up-to-date toast and record when it
 * ran.
 */
package com.dalroro.fun.view.my;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dalroro.fun.Idle;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.WebviewActivity;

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
public class SettingActivityTest {

    private Application app;
    private SettingActivity screen;

    @Before
    public void openSettings() throws Exception {
        Session.forget();
        app = RuntimeEnvironment.getApplication();
        Session.register(app);
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Clicks the view and consumes the intent it started. Each call therefore returns the start
     * caused by its own click, and calls can be chained one after another.
     */
    private Intent opened(int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void showsTheVersionAndOpensItsEntries() {
        assertEquals("当前版本1.0", ((TextView) screen.findViewById(R.id.setting_version)).getText().toString());
        // Each entry is checked only by the class its intent names; the extras are checked only
        // for the web pages.
        assertEquals(ManagePasswordActivity.class.getName(), opened(R.id.setting_modify_password).getComponent().getClassName());
        assertEquals(AccountBindActivity.class.getName(), opened(R.id.setting_account_manage).getComponent().getClassName());
        assertEquals(HelpCenterActivity.class.getName(), opened(R.id.setting_help).getComponent().getClassName());
        Intent feedback = opened(R.id.setting_feedback);
        assertEquals(WebviewActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("https://app.service.example/h5/feedback/detail", feedback.getStringExtra("url"));
        assertEquals("https://app.service.example/h5/software/about", opened(R.id.setting_about).getStringExtra("url"));
    }

    @Test
    public void checkForUpdateAsksTheServer() throws Exception {
        // The app id comes from app/init at the app's start.
        Session.call(app, api -> api.requestInit());
        // With init done, the update button asks the server, which answers that the app is up to
        // date.
        screen.findViewById(R.id.setting_update).performClick();
        Idle.until(() -> "已是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
        // The check records its time, so a value above 0 shows the check really ran and was not
        // skipped.
        assertTrue(UserPreferences.getInstance(app).getLastAppCheckTime() > 0);
    }
}
