/*
 * Checks the service business list in its three forms: nearby by location, by category with a type
 * popup, and by search text. The form depends on the extras passed to open. names reads the
 * adapter's item names in order, so whole pages can be compared as one string. pullUp scrolls to
 * the end and drags upward in timed steps to load the next page. Each test starts the app server
 * with no signed-in user.
 */
package com.dalroro.fun.view.service;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalroro.fun.Idle;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.bean.BusinessBean;
import com.dalroro.fun.bean.BusinessTypeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Properties;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusinessActivityTest {

    @Before
    public void setUp() throws Exception {
        Session.forget();
        AppServer.start();
    }

    /**
     * Copies the given intent's extras into a fresh intent for BusinessActivity. As used here,
     * key1 is a type id, key2 search text, key3 and key4 longitude and latitude, and key5 the type
     * list.
     */
    private static BusinessActivity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessActivity.class).putExtras(extras);
        return Robolectric.buildActivity(BusinessActivity.class, intent).setup().get();
    }

    /**
     * Joins item names with single spaces in adapter order, with the last space trimmed; an empty
     * adapter gives an empty string.
     */
    private static String names(BusinessActivity list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            names.append(((BusinessBean) list.adapter.getItem(i)).name).append(' ');
        }
        return names.toString().trim();
    }

    /** A finger's pull up at the end of the list. */
    private static void pullUp(BusinessActivity list) {
        ListView rows = list.listView.getRefreshableView();
        // Selects the last row and idles the main looper, so the drag starts at the list's end.
        rows.setSelection(rows.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // The drag starts 10 pixels above the list's bottom at its middle, then moves up by 100
        // and by 300 pixels over 150 ms; this needs the width and height given to the list by
        // setup.
        int x = list.listView.getWidth() / 2, y = list.listView.getHeight() - 10;
        list.listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        list.listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, y - 300, 0));
        list.listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    @Test
    public void nearbyListComesNearestFirstAndPages() throws Exception {
        // The extras as ShopLocationListener puts them from the location stand-in's fix.
        Properties fix = new Properties();
        // The coordinates are read as UTF-8 from a properties file path relative to the working
        // directory, so the test must run from the directory that holds stubs.
        fix.load(new InputStreamReader(new FileInputStream("stubs/location.properties"), StandardCharsets.UTF_8));
        BusinessActivity list = open(new Intent().putExtra("key3", fix.getProperty("longitude"))
                .putExtra("key4", fix.getProperty("latitude")));
        // With pageSize 4, the six nearby businesses load as 4 and then 6, and a third pull shows
        // the no-more-data toast.
        list.pageSize = 4;
        Idle.until(() -> list.adapter.getCount() > 0);
        assertEquals("外滩书店 湖畔咖啡 优选超市 星光影城", names(list));
        assertEquals("1千米以内", ((TextView) list.listView.getRefreshableView().getChildAt(0)
                .findViewById(R.id.s_business_range)).getText().toString());

        pullUp(list);
        Idle.until(() -> list.adapter.getCount() == 6);
        assertEquals("外滩书店 湖畔咖啡 优选超市 星光影城 老街面馆 快洁洗衣", names(list));
        pullUp(list);
        Idle.until(() -> "没有更多服务数据了".equals(ShadowToast.getTextOfLatestToast()));
        // pageNumber stays 2 after the empty third request, so a page with no results does not
        // advance it.
        assertEquals(2, list.pageNumber);
    }

    @Test
    public void typeListSwitchesCategoryInThePopupAndSearches() throws Exception {
        ArrayList<BusinessTypeBean> types = new ArrayList<>();
        // Four types are passed with ids -2, 1, 4 and -1; key1 selects 美食 with id 1.
        for (Object[] type : new Object[][] {{-2L, "全部"}, {1L, "美食"}, {4L, "购物"}, {-1L, "商家入驻"}}) {
            BusinessTypeBean bean = new BusinessTypeBean();
            bean.id = (Long) type[0];
            bean.name = (String) type[1];
            types.add(bean);
        }
        BusinessActivity list = open(new Intent().putExtra("key1", 1L).putExtra("key5", types));
        Idle.until(() -> list.adapter.getCount() > 0);
        assertEquals("美食", list.filterView.getText().toString());
        assertEquals("老街面馆 湖畔咖啡", names(list));

        list.filterView.performClick();
        assertTrue(list.popup.isShowing());
        // The popup offers two type views out of the four types, and the second one switches the
        // list to 购物.
        assertEquals(2, list.typeViews.size());
        list.typeViews.get(1).performClick();
        // Waits on the names because the adapter is refilled for the new type, so a count would
        // already be above 0 before the reload.
        Idle.until(() -> names(list).equals("优选超市 外滩书店"));
        assertEquals("购物", list.filterView.getText().toString());
        assertFalse(list.popup.isShowing());

        list.findViewById(R.id.title_right_imgbtn).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.searchContent)).setText("咖啡");
        // The search starts a new BusinessActivity, which is opened here with the started intent's
        // extras.
        search.findViewById(R.id.search).performClick();
        BusinessActivity results = open(shadowOf(list).getNextStartedActivity());
        Idle.until(() -> results.adapter.getCount() > 0);
        assertEquals("搜索结果", results.filterView.getText().toString());
        assertEquals("湖畔咖啡", names(results));
    }

    @Test
    public void searchWithoutMatchesSaysSo() throws Exception {
        // Search text alone, with no location or type, gives a search list; for a term with no
        // matches, the empty view names the term.
        BusinessActivity list = open(new Intent().putExtra("key2", "火锅"));
        Idle.until(() -> list.listView.getRefreshableView().getEmptyView() != null);
        assertEquals("没有找到与\"火锅\"有关的服务", ((TextView) list.listView.getRefreshableView().getEmptyView()
                .findViewById(R.id.rotateLoadingText)).getText().toString());
    }
}
