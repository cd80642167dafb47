/*
 * Robolectric tests of the play bar tab, the fragment at index 1 of MainActivity, reached through
 * the tabSale tab. openTab() builds a new main screen, switches tabs and waits until the menu grid
 * and the list_none view are visible. open() clicks a view and consumes the Intent the main screen
 * started, so each click is checked on its own. With Network.down set, the second test builds the
 * tab from the index file that its first openTab() call wrote to disk.
 */
package com.dalroro.fun.view;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalroro.android.common.utils.SerializeUtils;
import com.dalroro.fun.Idle;
import com.dalroro.fun.Network;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.bean.BarIndexBean;
import com.dalroro.fun.view.login.LoginActivity;
import com.dalroro.fun.view.playbar.IntegralExchangeActivity;
import com.dalroro.fun.view.playbar.PlayBarDetailActivity;
import com.dalroro.fun.view.service.BusinessDetailActivity;
import com.dalroro.fun.view.shake.ShakeActivity;
import com.dalroro.fun.widget.AdvertLayout;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.apache.http.conn.scheme", shadows = Network.class)
public class PlayBarIndexFragmentTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Session.forget();
        AppServer.start();
    }

    /** Opens the play bar tab of a new main screen and waits for its menu and recommended items. */
    private PlayBarIndexFragment openTab() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabSale).performClick();
        PlayBarIndexFragment bar = (PlayBarIndexFragment) main.getFragments().get(1);
        // rootView is checked first so findView is never called before the fragment has a view.
        Idle.until(() -> bar.rootView != null && bar.findView(R.id.menu1).getVisibility() == View.VISIBLE
                && bar.findView(R.id.list_none).getVisibility() == View.VISIBLE);
        return bar;
    }

    /** Clicks the view and returns what the main screen started. */
    private Intent open(View view) {
        view.performClick();
        // getNextStartedActivity removes the intent, so consecutive open() calls each see their
        // own; a click that starts nothing returns null, which then fails in assertOpens.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void tabShowsAdvertsMenuAndExchangeItemsAndOpensEachOne() throws Exception {
        Session.register(RuntimeEnvironment.getApplication());
        PlayBarIndexFragment bar = openTab();

        AdvertLayout adverts = (AdvertLayout) bar.findView(R.id.advert_layout1);
        // The first of the two adverts opens a play bar item, marked with key2 1.
        assertEquals(2, adverts.getViewPager().getAdapter().getCount());
        Intent advert = open(adverts.getViewPager().getChildAt(0));
        assertOpens(PlayBarDetailActivity.class, advert);
        assertEquals(1, advert.getIntExtra("key2", 0));

        GridView menu = (GridView) bar.findView(R.id.menu1);
        // Of the six menu entries, entry 0 opens ShakeActivity with key1 1 and entry 1 passes key1
        // 2.
        assertEquals(6, menu.getAdapter().getCount());
        TextView label = (TextView) menu.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("摇红包", label.getText().toString());
        // Each of its Chinese characters is as wide as the text size: the label has room for all three.
        assertTrue(label.getWidth() >= label.getTextSize() * 3);
        // The two clicks are opened in this order because open() consumes intents in the order
        // they were started.
        Intent red = open(menu.getChildAt(0)), prize = open(menu.getChildAt(1));
        assertOpens(ShakeActivity.class, red);
        assertEquals(1, red.getIntExtra("key1", 0));
        assertEquals(2, prize.getIntExtra("key1", 0));
        assertOpens(IntegralExchangeActivity.class, open(menu.getChildAt(2)));
        Intent web = open(menu.getChildAt(3));
        assertOpens(WebviewActivity.class, web);
        assertEquals("http://app.service.example/h5/playbar/detail?id=1", web.getStringExtra("url"));
        assertOpens(PlayBarActivity.class, open(bar.findView(R.id.more_data)));
        assertOpens(IntegralExchangeActivity.class, open(bar.findView(R.id.convert_center)));

        // The limited item (not started yet: its countdown shows) opens as a flash sale.
        assertEquals(View.VISIBLE, bar.findView(R.id.countDownLayout).getVisibility());
        // The limited item's icon passes its id as a String in key1 and 1 in key2; a recommended
        // row below passes 2 in key2.
        Intent limited = open(bar.findView(R.id.shop_icon));
        assertEquals("1", limited.getStringExtra("key1"));
        assertEquals(1, limited.getIntExtra("key2", 0));

        ListView recommended = (ListView) bar.findView(R.id.listView1);
        assertEquals(3, recommended.getAdapter().getCount());
        // A recommended row opens through its content view rather than through the row itself.
        Intent item = open(recommended.getChildAt(0).findViewById(R.id.content));
        assertOpens(PlayBarDetailActivity.class, item);
        assertEquals("2", item.getStringExtra("key1"));
        assertEquals(2, item.getIntExtra("key2", 0));
    }

    @Test
    public void loggedOutShakeAndGamesAskForLoginAndOfflineTabShowsTheSavedIndex() throws Exception {
        // This first openTab runs online and writes the index file, which is then edited and saved
        // back.
        openTab();
        // The saved index with a seller advert whose extra data lacks the consume entry.
        BarIndexBean saved = (BarIndexBean) SerializeUtils.readObject("fun/data//playbar_index_data.dat", false);
        saved.setAdverts(new JSONArray("[{\"dataType\": 2, \"sourceId\": 4, \"extra\": {},"
                + " \"image\": \"http://images.funapp.example:8080/img/advert-4.png\"}]"));
        SerializeUtils.saveObject("fun/data//playbar_index_data.dat", saved);
        // With the network down, the second main screen builds the tab from the saved file. For a
        // guest, menu entries 1 and 4 open LoginActivity, while entry 2 opens without a login.
        Network.down = true;
        PlayBarIndexFragment bar = openTab();
        GridView menu = (GridView) bar.findView(R.id.menu1);
        assertOpens(LoginActivity.class, open(menu.getChildAt(1)));
        assertOpens(LoginActivity.class, open(menu.getChildAt(4)));
        assertOpens(IntegralExchangeActivity.class, open(menu.getChildAt(2)));
        Intent seller = open(((AdvertLayout) bar.findView(R.id.advert_layout1)).getViewPager().getChildAt(0));
        assertOpens(BusinessDetailActivity.class, seller);
        assertFalse(seller.getBooleanExtra("key2", true));
    }
}
