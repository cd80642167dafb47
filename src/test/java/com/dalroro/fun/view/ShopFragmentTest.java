/*
 * Opens the shop tab of the home screen under Robolectric against the local app server and follows
 * each of its entry points. The tab loads a grid of business types and a list of recommended
 * sellers. Tapping a type, the nearby entry, the settle-in entry, a seller or the search dialog
 * each starts another screen, and the test reads that screen's intent instead of running it. Every
 * tap goes through tap, which consumes the started intent so the next tap sees only its own.
 */
package com.dalroro.fun.view;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalroro.fun.Idle;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.view.service.BusinessActivity;
import com.dalroro.fun.view.service.BusinessDetailActivity;
import com.dalroro.fun.view.service.BusinessSettledActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {

    @Before
    public void setUp() throws Exception {
        Session.forget();
        AppServer.start();
    }

    /** Taps a view of the shop tab and returns the screen it starts. */
    private static Intent tap(MainActivity main, View view) throws Exception {
        view.performClick();
        // Waits with peek so nothing is consumed while waiting, then takes the intent with get,
        // which removes it from the queue.
        Idle.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void shopTabShowsTypesAndSellersAndOpensListsNearbySearchDetailAndSettleIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabShop).performClick();
        // Index 2 in the fragment list is the shop tab opened by the click above.
        ShopFragment shop = (ShopFragment) main.getFragments().get(2);
        GridView types = (GridView) shop.findView(R.id.gv_business_type);
        ListView sellers = (ListView) shop.findView(R.id.mlv_recommend_sells);
        // Both adapters are set asynchronously. The six children are the six types: position 0 is
        // the nearby entry, 1 is the food type and 5 is the settle-in entry, as the taps below use
        // them.
        Idle.until(() -> types.getAdapter() != null && sellers.getAdapter() != null && types.getChildCount() == 6);
        assertEquals(3, sellers.getAdapter().getCount());
        assertEquals("老街面馆", ((TextView) sellers.getChildAt(0).findViewById(R.id.s_name)).getText().toString());
        assertEquals("美食", ((TextView) types.getChildAt(1).findViewById(R.id.s_type_name)).getText().toString());

        Intent list = tap(main, types.getChildAt(1).findViewById(R.id.s_type_logo));
        assertEquals(BusinessActivity.class.getName(), list.getComponent().getClassName());
        // The food type is passed as key1 1, together with the full list of six types as key5.
        assertEquals(1, list.getLongExtra("key1", 0));
        assertEquals(6, ((List<?>) list.getSerializableExtra("key5")).size());

        Intent nearby = tap(main, types.getChildAt(0).findViewById(R.id.s_type_logo));
        assertEquals(BusinessActivity.class.getName(), nearby.getComponent().getClassName());
        // The nearby entry passes the current longitude and latitude as strings in key3 and key4,
        // and shows the located address in a toast.
        assertEquals("121.4726", nearby.getStringExtra("key3"));
        assertEquals("31.2317", nearby.getStringExtra("key4"));
        assertEquals("您所在的位置已经是：上海市黄浦区人民大道", ShadowToast.getTextOfLatestToast());

        Intent settle = tap(main, types.getChildAt(5).findViewById(R.id.s_type_logo));
        assertEquals(BusinessSettledActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals("http://shop.example/app/seller/enter", settle.getStringExtra("url"));

        // A seller row passes its id as key1 and true as key2.
        Intent detail = tap(main, sellers.getChildAt(0));
        assertEquals(BusinessDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getLongExtra("key1", 0));
        assertTrue(detail.getBooleanExtra("key2", false));

        shop.findView(R.id.btn_search).performClick();
        // The search dialog opens synchronously on the click, so the latest dialog can be read
        // straight away.
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.searchContent)).setText("书店");
        Intent found = tap(main, search.findViewById(R.id.search));
        assertEquals(BusinessActivity.class.getName(), found.getComponent().getClassName());
        assertEquals("书店", found.getStringExtra("key2"));
    }
}
