/*
 * Checks the account-binding list for a freshly registered user. After setup waits for the rows to
 * load, tests tap rows and compare each row's status text with what requestQueryBound reports on
 * the server. They cover binding and unbinding QQ, the WeChat path as far as WXEntryActivity, and
 * the phone row's refusal to change.
 */
package com.dalroro.fun.view.my;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dalroro.fun.Idle;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.bean.AuthBean;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.wxapi.WXEntryActivity;
import com.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountBindActivityTest {

    private Application app;
    private UserBean user;
    private AccountBindActivity screen;
    private ListView list;

    @Before
    public void openAccountBindings() throws Exception {
        Session.forget();
        app = RuntimeEnvironment.getApplication();
        user = Session.register(app);
        screen = Robolectric.buildActivity(AccountBindActivity.class).setup().get();
        list = ((PullToRefreshListView) screen.findViewById(R.id.list_views)).getRefreshableView();
        // The list fills asynchronously; the QQ row appearing marks it as loaded.
        Idle.until(() -> Lists.row(list, "QQ") != null);
    }

    private String status(String name) {
        // Finds the row showing the given name and reads its status label. It throws if no such
        // row exists.
        return ((TextView) Lists.row(list, name).findViewById(R.id.tv_status)).getText().toString();
    }

    private int boundOnServer(int accountType) throws Exception {
        // getData is cast to a list of AuthBean. findFirst().get() throws if the server lists no
        // entry of that account type.
        List<AuthBean> bounds = (List<AuthBean>) Session.call(app, api -> api.requestQueryBound()).getData();
        return bounds.stream().filter(bean -> bean.accountType == accountType).findFirst().get().status;
    }

    @Test
    public void listsAccountsThenBindsAndUnbindsQQ() throws Exception {
        // The phone account's row is found by the user's mobile number rather than a fixed label.
        assertEquals("已认证", ((TextView) Lists.row(list, user.getMobile()).findViewById(R.id.tv_status)).getText().toString());
        assertEquals("未绑定", status("微信"));

        // On an unbound row a tap binds at once. The second tap, on the bound row, asks first, and
        // the positive button confirms the unbind.
        Lists.row(list, "QQ").performClick();
        Idle.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已绑定", status("QQ"));
        // The server's status for type 1 goes from 1 after binding to 0 after unbinding, matching
        // the row's label.
        assertEquals(1, boundOnServer(1));

        Lists.row(list, "QQ").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Idle.until(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未绑定", status("QQ"));
        assertEquals(0, boundOnServer(1));
    }

    /** WeChat answers through WXEntryActivity, whose token exchange with WeChat's own server cannot be had here. */
    @Test
    public void weChatBindingGoesAsFarAsWeChatsTokenServer() throws Exception {
        Lists.row(list, "微信").performClick();
        // The started intent is taken from the application and handed to WXEntryActivity by hand,
        // as the WeChat app would answer.
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        Idle.until(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未绑定", status("微信"));
    }

    @Test
    public void thePhoneAccountStaysBound() {
        Lists.row(list, user.getMobile()).performClick();
        // One idle of the main looper is enough here; no server reply is waited for before reading
        // the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("抱歉,手机账号暂不支持更换", ShadowToast.getTextOfLatestToast());
    }
}
