/*
 * Robolectric tests of the home tab inside MainActivity. Each test clears the session with
 * Session.forget(), starts AppServer, builds the activity through start() and drives its
 * homeFragment with clicks and touch events. A screen the fragment opens is read back as an Intent
 * through next(), which consumes it, so every click is followed by exactly one next(). The
 * controller field set by start() is shared with tearDown, which destroys it. The names and tasks
 * helpers turn adapter contents into plain name lists so they can be compared with List.of values.
 */
package com.dalroro.fun.view;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalroro.android.common.utils.CacheUtils;
import com.dalroro.fun.Idle;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.bean.CityOrJobBean;
import com.dalroro.fun.bean.IndexDataBean;
import com.dalroro.fun.bean.TaskBean;
import com.dalroro.fun.bean.TaskLockBean;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.login.LoginActivity;
import com.dalroro.fun.view.my.CompleteInformationActivity;
import com.dalroro.fun.view.my.PointsRecordActivity;
import com.dalroro.fun.view.playbar.PlayBarDetailActivity;
import com.dalroro.fun.view.service.BusinessDetailActivity;
import com.dalroro.fun.view.shake.ShakeActivity;
import com.dalroro.fun.view.task.TaskActivity;
import com.dalroro.fun.view.task.TaskDetailActivity;
import com.dalroro.fun.widget.AdvertLayout;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Set by start() and destroyed after each test; tearDown dereferences it without a null check,
     * so every test here must call start().
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Clearing the session before each test keeps a user from an earlier test from carrying
        // over; the guest test depends on starting with nobody logged in.
        Session.forget();
        AppServer.start();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private HomeFragment start() {
        // setup() takes the activity through create, start, resume and visible, so homeFragment
        // already has its views when it is returned.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get().homeFragment;
    }

    private Intent next() throws InterruptedException {
        // peekNextStartedActivity leaves the intent in place while polling; getNextStartedActivity
        // then removes it, so the next call waits for a later start instead of returning this one
        // again.
        Idle.until(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private static List<String> names(List<?> items) {
        // Any item that is not a TaskBean is cast to CityOrJobBean, so an item of another type
        // throws ClassCastException; this covers both the task list and the district grid.
        return items.stream().map(item -> item instanceof TaskBean ? ((TaskBean) item).name : ((CityOrJobBean) item).name).toList();
    }

    private static List<String> names(ListAdapter adapter) {
        // ListAdapter offers no list of its items, so they are collected by index; an empty
        // adapter yields an empty list.
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return names(items);
    }

    private static List<String> tasks(HomeFragment home) {
        // Reads the adapter as it is at the moment of the call, which is why callers poll it
        // inside Idle.until after a refresh.
        return names(((ListView) home.findView(R.id.taskListView)).getAdapter());
    }

    @Test
    public void indexShowsItsCacheFirstThenTheServersAndRefreshesOnPull() throws Exception {
        // The cached index holds one task and one seller advert with an empty extra object, and it
        // is written to the cache path before the fragment starts, so the first render can only
        // come from the cache.
        TaskBean cached = new TaskBean();
        cached.name = "缓存任务";
        IndexDataBean index = new IndexDataBean();
        index.setRecommendTasks(new ArrayList<>(List.of(cached)));
        index.setAdverts(new JSONArray("[{\"dataType\": 2, \"sourceId\": 2, \"extra\": {},"
                + " \"image\": \"http://images.funapp.example:8080/img/advert-2.png\"}]"));
        CacheUtils.writeObject("fun/data//index_data.dat", index);
        List<Runnable> requests = new ArrayList<>();
        // Every AsyncTask is queued into requests instead of running, which holds back the server
        // requests so the next assertions see cached data only.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        HomeFragment home = start();
        assertEquals(List.of("缓存任务"), tasks(home));
        // A seller advert whose extra data lacks the consume entry opens the seller all the same.
        ((AdvertLayout) home.findView(R.id.advertLayout)).getViewPager().findViewWithTag(0).performClick();
        Intent seller = next();
        assertEquals(BusinessDetailActivity.class.getName(), seller.getComponent().getClassName());
        // key2 defaults to true here, so reading false shows that the extra was put as false for
        // an advert whose extra is empty.
        assertFalse(seller.getBooleanExtra("key2", true));

        // The default executor is restored before the queued tasks run on their own threads, so
        // their results post back normally; the wait ends once a task from the server reaches the
        // list.
        ShadowPausedAsyncTask.overrideExecutor(null);
        requests.forEach(request -> new Thread(request).start());
        Idle.until(() -> tasks(home).contains("老街面馆新店开业"));
        AdvertLayout banner = (AdvertLayout) home.findView(R.id.advertLayout);
        // Four pages show that the server's adverts have replaced the single cached advert.
        assertEquals(4, banner.getViewPager().getAdapter().getCount());
        // The server's answer is written back to the same cache file, with its tasks in the same
        // order as shown.
        assertEquals(tasks(home), names(((IndexDataBean) CacheUtils.readObject("fun/data//index_data.dat", false)).getRecommendTasks()));

        View refreshLayout = home.findView(R.id.refreshLayout);
        // The first child of the refresh layout serves as its pull label in this check.
        TextView label = (TextView) ((android.view.ViewGroup) refreshLayout).getChildAt(0);
        long t = System.currentTimeMillis();
        // A press, two moves 500 pixels down in all, and a release form the pull. The label is
        // visible right after release, and the wait ends when the refresh it started hides the
        // label again.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 600, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 600, 0));
        assertEquals(View.VISIBLE, label.getVisibility());
        Idle.until(() -> label.getVisibility() == View.GONE);
    }

    @Test
    public void guestSeesLoginAndRegisterAndShortcutsAskToLogIn() throws Exception {
        HomeFragment home = start();
        assertEquals("您还未登录，", ((TextView) home.findView(R.id.titleText)).getText().toString());
        // Each of the four views must be visible to a guest and must open LoginActivity; next()
        // consumes each intent, so every click is checked on its own.
        for (int id : new int[] {R.id.loginBtn, R.id.registerBtn, R.id.shakeImage, R.id.pointsLayout}) {
            assertEquals(View.VISIBLE, home.findView(id).getVisibility());
            home.findView(id).performClick();
            assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void userHeaderShowsTodaysPointsAndViews() throws Exception {
        UserBean user = Session.register(RuntimeEnvironment.getApplication());
        // Reading the whole body makes sure the request has completed before the home screen
        // starts.
        try (InputStream view = new URL("http://app.service.example/h5/task/detail?id=1&from=" + user.getUid()).openStream()) {
            view.readAllBytes();
        }
        HomeFragment home = start();
        TextView title = (TextView) home.findView(R.id.titleText);
        // The header text comes from a request, so the title is polled until the completion prompt
        // replaces the guest text.
        Idle.until(() -> title.getText().toString().startsWith("完善个人资料"));
        assertEquals("完善个人资料,获得20个积分奖励 >>", title.getText().toString());
        assertEquals("100", ((TextView) home.findView(R.id.balanceText)).getText().toString());
        assertEquals("1", ((TextView) home.findView(R.id.pointsText)).getText().toString());
        assertEquals(View.GONE, home.findView(R.id.loginBtn).getVisibility());
        assertEquals(View.GONE, home.findView(R.id.registerBtn).getVisibility());

        title.performClick();
        Intent complete = next();
        assertEquals(CompleteInformationActivity.class.getName(), complete.getComponent().getClassName());
        assertEquals(1, complete.getIntExtra("key1", 0));
    }

    @Test
    public void advertTappedOpensWhatItsDataTypeNames() throws Exception {
        HomeFragment home = start();
        ViewPager pager = ((AdvertLayout) home.findView(R.id.advertLayout)).getViewPager();
        // The pager may have no adapter until the server's four adverts arrive, so both are
        // checked.
        Idle.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        List<Intent> opened = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Each page is made current without animation so its view exists and can be found by
            // its tag, which equals its page index.
            pager.setCurrentItem(i, false);
            pager.findViewWithTag(i).performClick();
            opened.add(next());
        }
        // The four adverts open, in turn, a task, a seller with key2 true, a web page by url, and
        // a play bar item whose key1 is a String while key2 is an int.
        assertEquals(TaskDetailActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals(1L, opened.get(0).getLongExtra("key1", 0));
        assertEquals(BusinessDetailActivity.class.getName(), opened.get(1).getComponent().getClassName());
        assertEquals(2L, opened.get(1).getLongExtra("key1", 0));
        assertTrue(opened.get(1).getBooleanExtra("key2", false));
        assertEquals(WebviewActivity.class.getName(), opened.get(2).getComponent().getClassName());
        assertEquals("http://app.service.example/h5/advert/detail?id=3", opened.get(2).getStringExtra("url"));
        assertEquals(PlayBarDetailActivity.class.getName(), opened.get(3).getComponent().getClassName());
        assertEquals("1", opened.get(3).getStringExtra("key1"));
        assertEquals(1, opened.get(3).getIntExtra("key2", 0));
    }

    @Test
    public void districtPickedInThePickerIsSentWithEveryRequest() throws Exception {
        Session.register(RuntimeEnvironment.getApplication());
        HomeFragment home = start();
        MainActivity main = controller.get();
        // Clicking the location text opens the picker as a PopupWindow, taken as the latest popup
        // of the application.
        home.locationText.performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView districts = (GridView) picker.getContentView().findViewById(R.id.countys_grid);
        // The grid is filled by a request, so three children mean the district list has arrived.
        Idle.until(() -> districts.getChildCount() == 3);
        assertEquals(List.of("莲都区", "青田县", "龙泉市"), names(districts.getAdapter()));
        assertEquals(View.VISIBLE, main.bottomBar.getVisibility());

        // Picking the third district closes the picker, hides the bottom bar, shows the district's
        // name and stores it together with its city as the user's usual choice.
        districts.getChildAt(2).findViewById(R.id.button).performClick();
        assertFalse(picker.isShowing());
        assertEquals(View.GONE, main.bottomBar.getVisibility());
        assertEquals("龙泉市", home.locationText.getText().toString());
        assertEquals("龙泉市", UserPreferences.getInstance(main).getUsuallyDistrict());
        assertEquals("丽水", UserPreferences.getInstance(main).getUsuallyCity());
        // Task 2 is for 莲都区 only: the server sees the district the request carries.
        assertEquals(-3, ((TaskLockBean) Session.call(main, api -> api.requestTaskLock(2)).getData()).status);

        // Opening the picker again and choosing another city starts SetCityActivity for a result
        // with key1 2; the default of 1 keeps that check meaningful.
        home.locationText.performClick();
        picker.getContentView().findViewById(R.id.other_city).performClick();
        Intent other = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SetCityActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(2, other.getIntExtra("key1", 1));
    }

    @Test
    public void shortcutsStartTasksAfterALocationFixShakePointsAndScan() throws Exception {
        Session.register(RuntimeEnvironment.getApplication());
        HomeFragment home = start();
        // Both task entries pass the same longitude, latitude and address as strings in key1 to
        // key3.
        for (int id : new int[] {R.id.taskStartView, R.id.publishTaskButton}) {
            home.findView(id).performClick();
            Intent tasks = next();
            assertEquals(TaskActivity.class.getName(), tasks.getComponent().getClassName());
            assertEquals("121.4726", tasks.getStringExtra("key1"));
            assertEquals("31.2317", tasks.getStringExtra("key2"));
            assertEquals("上海市黄浦区人民大道", tasks.getStringExtra("key3"));
        }
        // opens and ids are parallel arrays: the i-th view must open the i-th screen.
        Class<?>[] opens = {ShakeActivity.class, PointsRecordActivity.class, BarcodeActivity.class};
        int[] ids = {R.id.shakeImage, R.id.pointsLayout, R.id.rightText1};
        for (int i = 0; i < ids.length; i++) {
            home.findView(ids[i]).performClick();
            assertEquals(opens[i].getName(), next().getComponent().getClassName());
        }
    }
}
