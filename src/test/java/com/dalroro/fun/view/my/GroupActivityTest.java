/*
 * Checks the group screen and the friends screen against the app server for a user who was both
 * invited by someone and has invited others. The first tab must page the user's members, and the
 * second tab must show the group the user belongs to, with the inviter's row marked. Each test
 * starts from Session.forget and registers its users through the server. It waits with Idle.until
 * for the screens' asynchronous loads, then asserts on rows that Lists.row finds by their text.
 * Members made by invitedBy exist only on the server, so the app is signed in by writing their ids
 * into UserPreferences.
 */
package com.dalroro.fun.view.my;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.dalroro.fun.Idle;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;
import com.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before every test so that any session a test uses is one it registers itself, never
        // one left by an earlier test.
        Session.forget();
        app = RuntimeEnvironment.getApplication();
    }

    /** Registers a user with an invitation code through the server, without keeping its session. */
    private UserBean invitedBy(String inviter) throws Exception {
        // Asks the server to send a verify code first, because the register call below passes
        // AppServer.smsCode(mobile), which is the code the server holds for that number.
        String mobile = Session.newMobile();
        Session.call(app, api -> api.requestVerifyCode(mobile, 1));
        // Registers with a fixed password and the inviter's uid, and returns the call's data cast
        // to UserBean; the new user's session key is not written to the app's preferences.
        return (UserBean) Session.call(app, api -> api.requestRegister(mobile, "123456", AppServer.smsCode(mobile), inviter)).getData();
    }

    @Test
    public void showsTheUsersGroupPageByPageAndTheGroupItBelongsTo() throws Exception {
        UserBean leader = Session.register(app);
        // Builds a chain: the leader invites user, and user then invites 21 more, so user sits in
        // the leader's group and heads a group of their own.
        UserBean user = invitedBy(leader.getUid());
        for (int i = 0; i < 21; i++) {
            invitedBy(user.getUid());
        }
        // Signs the app in as the middle user, because neither Session.register of the leader nor
        // invitedBy made that user current.
        UserPreferences.getInstance(app).setUid(user.getUid());
        UserPreferences.getInstance(app).setSessionId(user.getSessionKey());

        GroupActivity screen = Robolectric.buildActivity(GroupActivity.class).setup().get();
        PullToRefreshListView first = (PullToRefreshListView) screen.findViewById(R.id.refresh_list1);
        // The 21 invitees give 21 rows at first and 22 after the pull-up below, so changing the
        // loop count changes both waits.
        Idle.until(() -> first.getRefreshableView().getCount() == 21);
        assertNotNull(Lists.row(first.getRefreshableView(), "21"));
        Lists.pullUp(first);
        Idle.until(() -> first.getRefreshableView().getCount() == 22);

        // Switching to tab2 brings in the second list, where three rows are expected once it
        // loads.
        screen.findViewById(R.id.tab2).performClick();
        ListView second = ((PullToRefreshListView) screen.findViewById(R.id.refresh_list2)).getRefreshableView();
        Idle.until(() -> second.getCount() == 3);
        assertNotNull(Lists.row(second, user.getNickname()));
        // The leader's row and the row showing the inviter label must be the same view, so the
        // label sits on the leader and on no other member.
        assertSame(Lists.row(second, leader.getNickname()), Lists.row(second, "邀请人"));

        // The friends list labels the same inviter.
        PlayFriendsActivity friends = Robolectric.buildActivity(PlayFriendsActivity.class).setup().get();
        ListView friendList = (ListView) friends.findViewById(R.id.friends_list);
        // The friends screen reads the same preferences, so it shows the middle user's friends and
        // waits until a row carries the inviter label.
        Idle.until(() -> Lists.row(friendList, "邀请人") != null);
        assertSame(Lists.row(friendList, leader.getNickname()), Lists.row(friendList, "邀请人"));
    }

    @Test
    public void aUserWithoutFriendsSeesEmptyGroups() throws Exception {
        // A freshly registered user has invited no one and was invited by no one, so every list
        // below must show its empty state.
        Session.register(app);
        PlayFriendsActivity friends = Robolectric.buildActivity(PlayFriendsActivity.class).setup().get();
        ListView friendList = (ListView) friends.findViewById(R.id.friends_list);
        Idle.until(() -> Lists.row(friendList, "您还没有玩友哦,赶紧点击右上角邀请吧") != null);

        GroupActivity screen = Robolectric.buildActivity(GroupActivity.class).setup().get();
        ListView first = ((PullToRefreshListView) screen.findViewById(R.id.refresh_list1)).getRefreshableView();
        Idle.until(() -> Lists.row(first, "您还未排上名哦") != null);
        screen.findViewById(R.id.tab2).performClick();
        // Waits for emptyView2 to exist before reading it, since the second tab's empty view
        // appears only after its load fails to find a group.
        Idle.until(() -> screen.emptyView2 != null);
        assertEquals("大侠,您不属于任何集团哦", ((TextView) screen.emptyView2.findViewById(R.id.rotateLoadingText)).getText().toString());
    }
}
