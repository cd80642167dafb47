/*
 * Drives the home screen, the city list and the district grid together under Robolectric against
 * the local app server, and checks where a chosen or located city ends up. When a user is logged
 * in, the choice goes to the user's profile, which is read back through requestUserInfo. An intent
 * carrying key1 2 and key2 true keeps the choice in UserPreferences instead. Both paths also
 * update the home fragment's location text. The helpers chain the screens: the city list is built
 * from an intent started by the caller or the home screen, and the district screen from the intent
 * a city row starts for a result.
 */
package com.dalroro.fun.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dalroro.fun.Idle;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.bean.AddressBean;
import com.dalroro.fun.bean.CityOrJobBean;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;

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

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetCityActivityTest {

    /**
     * Set only by startHome, but tearDown destroys it unconditionally, so every test here must
     * call startHome first or tearDown throws a NullPointerException.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Session.forget();
        AppServer.start();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * With loggedIn true, a user is registered before MainActivity is built, so the home screen
     * starts with a session; false builds MainActivity without registering anyone.
     */
    private void startHome(boolean loggedIn) throws InterruptedException {
        if (loggedIn) {
            Session.register(RuntimeEnvironment.getApplication());
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private static SetCityActivity setCity(Intent intent) throws InterruptedException {
        SetCityActivity activity = Robolectric.buildActivity(SetCityActivity.class, intent).setup().get();
        // The four rows are the letter sections H, J, L and S asserted below; waiting for them
        // makes sure the list has loaded before any row is clicked.
        Idle.until(() -> activity.letterListView.getChildCount() == 4);
        return activity;
    }

    /** Opens the city at this list position and picks its district at the given grid position. */
    private static SetCountyActivity pickCounty(SetCityActivity activity, int city, int county) throws InterruptedException {
        activity.letterListView.getChildAt(city).findViewById(R.id.mrl).performClick();
        // Clicking the row starts SetCountyActivity for a result. Robolectric does not launch it,
        // so its intent is taken (and consumed) from the city screen and used to build the
        // district screen here.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        SetCountyActivity counties = Robolectric.buildActivity(SetCountyActivity.class, intent).setup().get();
        GridView grid = (GridView) counties.findViewById(R.id.countys_grid);
        // The grid fills only after its data arrives, so this waits until the requested position
        // exists; county is zero-based, so 1 is the second district.
        Idle.until(() -> grid.getChildCount() > county);
        grid.getChildAt(county).findViewById(R.id.button).performClick();
        return counties;
    }

    private static AlertDialog alert(String message) throws InterruptedException {
        // Waits for an alert whose message matches exactly, so an earlier alert still recorded as
        // the latest does not satisfy it.
        Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals(message));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private AddressBean savedAddress() throws InterruptedException {
        // Reads the address back from the server rather than from the screen, so the assertions
        // prove the choice was saved to the profile.
        return ((UserBean) Session.call(main, api -> api.requestUserInfo("")).getData()).getAddress();
    }

    @Test
    public void userWithoutLocationIsLedToSetCityAndSavesTheLocatedCity() throws Exception {
        startHome(true);
        // For a logged-in user without an address, the home screen opens this dialog by itself; it
        // must be showing before its confirm button can be clicked.
        Idle.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog top = ShadowDialog.getLatestDialog();
        assertEquals("您还没有设置常用地址,设置后可查看当地的任务和商家",
                ((TextView) top.findViewById(R.id.dialog_text)).getText().toString());
        top.findViewById(R.id.dialog_confirm).performClick();
        Idle.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Confirming starts SetCityActivity from the home screen, and the located district is
        // shown once the list is up.
        SetCityActivity activity = setCity(shadowOf(main).getNextStartedActivity());
        assertEquals("上海市 黄浦区", ((TextView) activity.findViewById(R.id.lbs_result)).getText().toString());

        alert("定位到您在上海市黄浦区,是否设为常用地址?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.until(activity::isFinishing);
        assertEquals("常用地址设置成功", ShadowToast.getTextOfLatestToast());
        // Saving closes the home dialog held in top as well as the city screen.
        assertFalse(top.isShowing());
        assertEquals("黄浦区", main.homeFragment.locationText.getText().toString());
        assertEquals("上海市", savedAddress().city);
        assertEquals("黄浦区", savedAddress().area);
    }

    @Test
    public void cityFoundByLetterAndItsDistrictAreSavedToTheProfile() throws Exception {
        startHome(true);
        SetCityActivity activity = setCity(new Intent(main, SetCityActivity.class));
        List<String> sections = new ArrayList<>();
        // Reads the section header of each of the four rows in order.
        for (int i = 0; i < 4; i++) {
            sections.add(((TextView) activity.letterListView.getChildAt(i).findViewById(R.id.text_section_label)).getText().toString());
        }
        assertEquals(List.of("H", "J", "L", "S"), sections);
        View index = activity.findViewById(R.id.manage_clients_myletterlistview);
        // Touches the letter index at 19.5/27 of its height, the middle of row 19 when it is split
        // into 27 equal rows. The header shows that row is S, which moves the list to position 3,
        // the fourth section in H, J, L, S.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, index.getHeight() * 19.5f / 27, 0));
        assertEquals("S", activity.headerView.getText().toString());
        assertEquals(3, activity.letterListView.getSelectedItemPosition());
        // The letter overlay hides itself after the touch, and the test waits for that before
        // going on.
        Idle.until(() -> activity.headerView.getVisibility() == View.GONE);

        // Row 3 is S; the district at grid position 1 is the one the alert below names.
        SetCountyActivity counties = pickCounty(activity, 3, 1);
        alert("确定将常用地址设为上海市徐汇区吗?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming finishes both screens: the district grid and the city list it was started
        // from.
        Idle.until(() -> counties.isFinishing() && activity.isFinishing());
        assertEquals("徐汇区", main.homeFragment.locationText.getText().toString());
        assertEquals("上海市", savedAddress().city);
        assertEquals("徐汇区", savedAddress().area);
    }

    @Test
    public void pickerModeKeepsTheChoiceOnThisDevice() throws Exception {
        startHome(false);
        // No user is registered here, and the intent carries key1 2 and key2 true. With these,
        // picking a district closes both screens without a confirmation alert and writes the
        // choice to UserPreferences.
        Intent fromPicker = new Intent(main, SetCityActivity.class).putExtra("key1", 2).putExtra("key2", true);
        SetCityActivity activity = setCity(fromPicker);
        SetCountyActivity counties = pickCounty(activity, 1, 1);
        // Checked straight after the click without waiting, so on this path the screens close
        // synchronously.
        assertTrue(counties.isFinishing() && activity.isFinishing());
        assertEquals("义乌市", main.homeFragment.locationText.getText().toString());
        assertEquals("金华", UserPreferences.getInstance(main).getUsuallyCity());
        assertEquals("义乌市", UserPreferences.getInstance(main).getUsuallyDistrict());

        SetCityActivity located = setCity(fromPicker);
        // The located row is clicked only after the locating flag clears, so the district it
        // stores is the located one.
        Idle.until(() -> !located.locating);
        located.findViewById(R.id.lbs_layout).performClick();
        assertTrue(located.isFinishing());
        // The located district replaces the one picked above, both in the preferences and on the
        // home screen.
        assertEquals("黄浦区", UserPreferences.getInstance(main).getUsuallyDistrict());
        assertEquals("黄浦区", main.homeFragment.locationText.getText().toString());
    }

    @Test
    public void cityWithoutDistrictsShowsTheFailureWithRetry() throws Exception {
        startHome(false);
        // A city built by hand with an id that has no districts, passed straight to
        // SetCountyActivity with key2 2.
        CityOrJobBean city = new CityOrJobBean();
        city.id = "999";
        city.name = "无名市";
        Intent intent = new Intent(main, SetCountyActivity.class).putExtra("key1", city).putExtra("key2", 2);
        SetCountyActivity counties = Robolectric.buildActivity(SetCountyActivity.class, intent).setup().get();
        TextView message = (TextView) counties.findViewById(R.id.tv_warn_msg);
        // The failure message and the retry button both appear once the district request fails.
        Idle.until(() -> message.getText().toString().equals("数据加载失败~"));
        assertEquals(View.VISIBLE, counties.findViewById(R.id.tv_retry).getVisibility());
    }
}
