/*
 * Follows a business page's address link to the map. The detail page for business 6 is opened
 * through BusinessDetailActivityTest.open, and the map link is pulled out of its HTML and handed
 * to the web view client, which starts MapActivity with lat and lng extras. The map activity is
 * then built from that intent, and a tap just above the map's centre opens the popup that shows
 * the business address.
 */
package com.dalroro.fun.view.service;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.dalroro.fun.Idle;
import com.dalroro.fun.Session;
import com.dalroro.fun.view.WebviewActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Before
    public void setUp() throws Exception {
        Session.forget();
        AppServer.start();
    }

    @Test
    public void addressLinkOfTheBusinessPageShowsItOnTheMap() throws Exception {
        BusinessDetailActivity detail = BusinessDetailActivityTest.open(6, true);
        WebView web = detail.webView;
        // The page the web view fetches, with the app's headers, and the address link the user taps in it.
        String html = WebviewActivityTest.fetched(web);
        // The pattern captures the href of the first map link in the HTML; its &amp; entities are
        // turned back into & before the client sees the URL, as a browser would pass it.
        Matcher link = Pattern.compile("href=\"(http://[^\"]*map\\.baidu\\.com[^\"]*)\"").matcher(html);
        assertTrue(html, link.find());
        // true means the client took the link over instead of letting the web view navigate to it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1).replace("&amp;", "&")));
        Intent shown = shadowOf(detail).getNextStartedActivity();
        assertEquals("31.2350", shown.getStringExtra("lat"));
        assertEquals("121.4800", shown.getStringExtra("lng"));

        MapActivity map = Robolectric.buildActivity(MapActivity.class, shown).setup().get();
        // items is set once the map has its marker data, so the tap below has a marker to hit.
        Idle.until(() -> map.items != null);
        // The marker stands with its foot on the business, which the map centres on.
        long now = SystemClock.uptimeMillis();
        float x = map.mapView.getWidth() / 2f, y = map.mapView.getHeight() / 2f - 5;
        // A DOWN and an UP 50 ms apart at the same point form a tap rather than a drag.
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The popup text is the address followed by a CRLF and a space.
        assertEquals("上海市黄浦区南京东路100号\r\n ", map.popupButton.getText().toString());
    }
}
