/*
 * Opens BusinessSettledActivity with a title and a URL as extras, as the shop tab's entry does. It
 * checks that the web view loads that URL with the signed headers and that the page served carries
 * its title tag. It also checks that the title bar shows a fixed string until the page reports its
 * own title, that a page start shows progress, and that back finishes the screen.
 */
package com.dalroro.fun.view.service;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.view.WebviewActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusinessSettledActivityTest {

    @Before
    public void setUp() throws Exception {
        Session.forget();
    }

    @Test
    public void settleInPageLoadsWithTheAppsHeadersAndBackCloses() throws Exception {
        // The server starts inside this test rather than in setUp; setUp only forgets the session.
        AppServer.start();
        // The extras as the shop tab's settle-in entry builds them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessSettledActivity.class)
                .putExtra("title", "商家入驻").putExtra("url", "http://shop.example/app/seller/enter");
        BusinessSettledActivity settle = Robolectric.buildActivity(BusinessSettledActivity.class, intent).setup().get();
        assertEquals("http://shop.example/app/seller/enter", shadowOf(settle.webView).getLastLoadedUrl());
        assertNotNull(shadowOf(settle.webView).getLastAdditionalHttpHeaders().get("sign"));
        assertTrue(WebviewActivityTest.fetched(settle.webView).contains("<title>商家入驻</title>"));
        // Until the page reports a title, the title bar uses the string resource rather than the
        // title extra.
        assertEquals(settle.getString(R.string.title_seller_settled), settle.titleView.getText().toString());
        // A page with a title of its own shows it instead.
        shadowOf(settle.webView).getWebChromeClient().onReceivedTitle(settle.webView, "入驻须知");
        assertEquals("入驻须知", settle.titleView.getText().toString());

        shadowOf(settle.webView).getWebViewClient().onPageStarted(settle.webView, settle.url, null);
        // onPageStarted shows the progress bar; back then finishes the screen directly, even while
        // a page is loading.
        assertEquals(View.VISIBLE, settle.progressBar.getVisibility());
        settle.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(settle.isFinishing());
    }
}
