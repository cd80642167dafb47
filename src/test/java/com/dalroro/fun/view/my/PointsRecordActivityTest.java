/*
 * Completes a new user's profile through the server, then checks that the points record screen
 * lists the records under a header with today's date. The server's reply code is asserted to be 1
 * before the screen opens, so the list loads after the profile change.
 */
package com.dalroro.fun.view.my;

import android.app.Application;
import android.widget.ListView;

import com.dalroro.fun.Idle;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.bean.UserBean;
import com.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class PointsRecordActivityTest {

    @Test
    public void groupsTheRecordsUnderTheirDate() throws Exception {
        Session.forget();
        Application app = RuntimeEnvironment.getApplication();
        UserBean user = Session.register(app);
        user.setSex("女");
        user.setBirthday("1990-01-01");
        user.setPosition("销售代表");
        // Sex, birthday and position are changed on the bean and sent whole with
        // requestModifyUserInfo.
        assertEquals(1, Session.call(app, api -> api.requestModifyUserInfo(user)).getCode());
        PointsRecordActivity screen = Robolectric.buildActivity(PointsRecordActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.points_records)).getRefreshableView();
        // Three rows are expected once loaded; the checks below need today's date, the sign-up
        // reward text and a +20 amount among them.
        Idle.until(() -> list.getCount() == 3);
        // Today's date is formatted as yyyy-MM-dd in the JVM's default time zone to match the
        // header row.
        assertNotNull(Lists.row(list, new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        assertNotNull(Lists.row(list, "新用户注册奖励"));
        assertNotNull(Lists.row(list, "+20"));
    }
}
