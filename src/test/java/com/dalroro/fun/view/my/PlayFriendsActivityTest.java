/*
 * Checks the friends screen of a registered user. It must list the users that user invited, show
 * no inviter row, and copy an invitation link that carries the user's uid. Setup registers the
 * signed-in user, and the test registers one invitee directly through the server before opening
 * the screen.
 */
package com.dalroro.fun.view.my;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayFriendsActivityTest {

    private Application app;
    private UserBean user;

    @Before
    public void setUp() throws Exception {
        Session.forget();
        app = RuntimeEnvironment.getApplication();
        user = Session.register(app);
    }

    @Test
    public void listsTheFriendsUnderTheUserAndSharesTheInvitation() throws Exception {
        String mobile = Session.newMobile();
        // A verify code must be requested first, because the register call passes
        // AppServer.smsCode(mobile).
        Session.call(app, api -> api.requestVerifyCode(mobile, 1));
        // Registers the invitee with user's uid as the inviter; the app's session stays with user.
        Session.call(app, api -> api.requestRegister(mobile, "123456", AppServer.smsCode(mobile), user.getUid()));
        PlayFriendsActivity screen = Robolectric.buildActivity(PlayFriendsActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.friends_list);
        // Waits for the header nickname to match, which shows the screen's load has finished
        // before its rows are checked.
        Idle.until(() -> user.getNickname().equals(((TextView) screen.findViewById(R.id.play_fri_nickname)).getText().toString()));
        // The invitee's row reads "用户" followed by the mobile from index 7 on; for an 11-digit
        // number those are its last four digits.
        assertNotNull(Lists.row(list, "用户" + mobile.substring(7)));
        // The user has no inviter: no row is labelled as one.
        assertNull(Lists.row(list, "邀请人"));

        // The share button opens a dialog, and its copy option puts the invitation link on the
        // clipboard.
        screen.findViewById(R.id.share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_to_clipper).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the end of the clipped text is fixed: it must end in register?id= followed by the
        // user's uid.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("register?id=" + user.getUid()));
    }
}
