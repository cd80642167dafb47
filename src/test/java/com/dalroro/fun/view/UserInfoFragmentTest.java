/*
 * Checks the profile tab of the home screen for a freshly registered user. It covers the points
 * shown, the screens its rows start, sharing the invite link to the clipboard and through
 * WXEntryActivity, clearing the cache and logging out. The @Before method registers the user,
 * builds MainActivity, opens the tab and waits until the nickname is shown, so every test starts
 * from a loaded profile. The @After method winds the activity down.
 */
package com.dalroro.fun.view;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalroro.fun.Idle;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.my.CardActivity;
import com.dalroro.fun.view.my.GroupActivity;
import com.dalroro.fun.view.my.PlayFriendsActivity;
import com.dalroro.fun.view.my.PointsRecordActivity;
import com.dalroro.fun.view.my.SettingActivity;
import com.dalroro.fun.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoFragmentTest {

    private Application app;
    private UserBean user;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openProfileTab() throws Exception {
        Session.forget();
        app = RuntimeEnvironment.getApplication();
        user = Session.register(app);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.tabProfile).performClick();
        // The nickname view can be null until the tab's layout is attached, so both checks are
        // needed; seeing the registered user's nickname means the profile data has loaded.
        Idle.until(() -> main.findViewById(R.id.user_nickname) != null
                && user.getNickname().equals(text(R.id.user_nickname)));
    }

    @After
    public void closeMain() {
        // Goes through pause and stop before destroy, the order in which Android ends an activity.
        controller.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String opened(int id) {
        main.findViewById(id).performClick();
        // Takes the started intent without waiting, so it relies on the click starting the screen
        // synchronously; each call consumes exactly one intent.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsUserAndPointsAndOpensItsScreens() {
        // A freshly registered user is shown 100 points.
        assertEquals("100", text(R.id.user_integral));
        assertEquals(PointsRecordActivity.class.getName(), opened(R.id.integral_record));
        assertEquals(CardActivity.class.getName(), opened(R.id.integral_my));
        assertEquals(GroupActivity.class.getName(), opened(R.id.user_invite));
        assertEquals(PlayFriendsActivity.class.getName(), opened(R.id.playwithfriends));
        assertEquals(SettingActivity.class.getName(), opened(R.id.setting_me));
    }

    @Test
    public void inviteSharesTheRegisterLink() throws Exception {
        main.findViewById(R.id.invite_me).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_to_clipper).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with register?id= followed by the user's uid.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("register?id=" + user.getUid()));

        main.findViewById(R.id.invite_me).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_to_wchat).performClick();
        Intent weChat = shadowOf(app).getNextStartedActivity();
        // The share may start other activities on the application first, and they are skipped
        // until the WXEntryActivity intent; if none comes, getNextStartedActivity returns null and
        // the loop throws.
        while (!WXEntryActivity.class.getName().equals(weChat.getComponent().getClassName())) {
            weChat = shadowOf(app).getNextStartedActivity();
        }
        Robolectric.buildActivity(WXEntryActivity.class, weChat).setup();
        // Building that activity runs the share callback, which broadcasts share_to_wxresult with
        // result_code 1.
        assertEquals(1, broadcast("share_to_wxresult").getIntExtra("result_code", 0));
    }

    private Intent broadcast(String action) {
        // Returns the first broadcast with the given action; findFirst().get() throws
        // NoSuchElementException when there is none, so a bare call works as an assertion.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).findFirst().get();
    }

    @Test
    public void clearCacheEmptiesItAndShowsItsSize() throws Exception {
        File cached = new File(app.getCacheDir(), "cached");
        // A 2048-byte file in the cache directory gives the clearing something to delete.
        Files.write(cached.toPath(), new byte[2048]);
        main.findViewById(R.id.clear_cache).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Idle.until(() -> "清理成功√".equals(ShadowToast.getTextOfLatestToast()));
        // After clearing, the size label reads 0 KB.
        Idle.until(() -> text(R.id.tips).equals("0 KB"));
        assertFalse(cached.exists());
    }

    @Test
    public void logoutClearsTheSessionAndTellsTheApp() throws Exception {
        main.findViewById(R.id.logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending tasks so the logout work posted by the confirm click has
        // finished before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        // After logout the uid is an empty string while the session id is null.
        assertEquals("", UserPreferences.getInstance(app).getUid());
        assertEquals(null, UserPreferences.getInstance(app).getSessionId());
        // Throws if no user_logout_ok broadcast was sent.
        broadcast("user_logout_ok");
    }
}
