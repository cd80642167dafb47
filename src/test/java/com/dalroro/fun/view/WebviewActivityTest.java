/*
 * Checks WebviewActivity both as the help center opens it and as a plain intent does. It covers
 * the URL and extra headers it loads with, the title bar, the progress bar, the Back key and
 * in-page links. Robolectric's web view renders nothing, so the tests call its WebViewClient and
 * WebChromeClient callbacks by hand and push history entries into its shadow. The intent built by
 * page carries a title, the url, key1 for whether the title bar shows and key2 for whether Back
 * closes the screen at once.
 */
package com.dalroro.fun.view;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalroro.fun.Idle;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.my.HelpCenterActivity;
import com.dalroro.fun.view.service.BusinessDetailActivity;
import com.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    private static final String PAGE = "http://app.service.example/h5/advert/detail?id=1";

    @Before
    public void setUp() throws Exception {
        Session.forget();
        AppServer.start();
    }

    /** The page a web view fetches, as its URL and the app's headers give it (Robolectric's web view loads none). */
    public static String fetched(WebView web) throws IOException {
        // Opens the URL the web view last loaded and copies every extra header the app gave it, so
        // the local server sees the request the web view would make.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        for (Map.Entry<String, String> header : shadowOf(web).getLastAdditionalHttpHeaders().entrySet()) {
            page.setRequestProperty(header.getKey(), header.getValue());
        }
        try (InputStream in = page.getInputStream()) {
            // Reads the whole body and decodes it as UTF-8; try-with-resources closes the stream.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static WebviewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    private static Intent page(String title, boolean hasTitle, boolean closeOnBack) {
        return new Intent().putExtra("title", title).putExtra("url", PAGE)
                .putExtra("key1", hasTitle).putExtra("key2", closeOnBack);
    }

    @Test
    public void helpEntryLoadsItsPageWithTitleProgressAndBack() throws Exception {
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        // The district the user chose on the city screen.
        UserPreferences.getInstance(help).setUsuallyCityAndDistrict("丽水市-龙泉市");
        ListView rows = ((PullToRefreshListView) help.findViewById(R.id.helpcenter_list)).getRefreshableView();
        // Waits until the list has at least one row after its header views, since the refreshable
        // view's positions count the headers first.
        Idle.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        int first = rows.getHeaderViewsCount();
        // The first data row comes right after the header views, so its position equals the header
        // count.
        rows.performItemClick(null, first, rows.getAdapter().getItemId(first));
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());

        WebviewActivity activity = open(next);
        ShadowWebView web = shadowOf(activity.webView);
        // The help row opens the help detail page for id 1, not the advert page in PAGE.
        assertEquals("http://app.service.example/h5/help/detail?id=1", web.getLastLoadedUrl());
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        assertNotNull(headers.get("sign"));
        // The area header is the part of the stored city and district after the hyphen: 丽水市-龙泉市
        // gives 龙泉市.
        assertEquals("龙泉市", headers.get("area"));
        assertEquals("如何赚取积分", ((TextView) activity.findViewById(R.id.tv_actionBar_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webviewTitle).getVisibility());

        // The page loads as the WebView reports it: the bar follows the real progress, then fades out.
        WebViewClient client = web.getWebViewClient();
        WebChromeClient chrome = web.getWebChromeClient();
        ProgressBar bar = activity.progressBar;
        // Calls onPageStarted, progress 40, progress 100 and onPageFinished in the order a loading
        // page reports them.
        client.onPageStarted(activity.webView, next.getStringExtra("url"), null);
        chrome.onProgressChanged(activity.webView, 40);
        Idle.until(() -> bar.getProgress() == 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        chrome.onProgressChanged(activity.webView, 100);
        client.onPageFinished(activity.webView, next.getStringExtra("url"));
        Idle.until(() -> bar.getVisibility() == View.GONE);
        // Once hidden, the bar is reset to 0, ready for the next page.
        assertEquals(0, bar.getProgress());

        // Back walks the page history first, then closes the screen.
        web.pushEntryToHistory(next.getStringExtra("url"));
        web.pushEntryToHistory(PAGE);
        // With two history entries, Back calls goBack once and leaves the screen open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // The title bar's back button finishes the screen even though history remains.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appLinksOpenTheirScreensAndOtherLinksStayInThePage() {
        WebviewActivity activity = open(page("活动详情", true, false));
        WebView view = activity.webView;
        WebViewClient client = shadowOf(view).getWebViewClient();

        // An app-scheme link with a numeric id and a volunteer value is consumed and opens the
        // seller detail, with id 3 as key1 and volunteer true as key2.
        assertTrue(client.shouldOverrideUrlLoading(view, "dalroro://seller/detail?id=3&volunteer=true"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3L, next.getLongExtra("key1", 0));
        assertTrue(next.getBooleanExtra("key2", false));

        // A link of the app's scheme without its two values, or with no number first, opens nothing;
        // a web link loads in place.
        assertTrue(client.shouldOverrideUrlLoading(view, "dalroro://seller/detail?id=3"));
        assertTrue(client.shouldOverrideUrlLoading(view, "dalroro://seller/detail?id=abc&volunteer=true"));
        assertFalse(client.shouldOverrideUrlLoading(view, "http://app.service.example/h5/help/detail?id=2"));
        // The one started screen was already taken above, so null proves none of the three later
        // links started anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void advertWithoutTitleBarUsesThePageTitleAndBackCanCloseAtOnce() {
        WebviewActivity advert = open(page("", false, false));
        // key1 false hides the title bar.
        assertEquals(View.GONE, advert.findViewById(R.id.webviewTitle).getVisibility());
        shadowOf(advert.webView).getWebChromeClient().onReceivedTitle(advert.webView, "广告页");
        // With no title given, the page's own title is shown.
        assertEquals("广告页", advert.titleView.getText().toString());

        // key2: Back closes the screen even when the page has history.
        WebviewActivity playBar = open(page("积分抽奖", true, true));
        shadowOf(playBar.webView).getWebChromeClient().onReceivedTitle(playBar.webView, "广告页");
        // With key1 true, the given title stays even when the page reports its own.
        assertEquals("积分抽奖", playBar.titleView.getText().toString());
        shadowOf(playBar.webView).pushEntryToHistory(PAGE);
        shadowOf(playBar.webView).pushEntryToHistory(PAGE + "&page=2");
        playBar.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // key2 true makes Back finish without calling goBack, even though two history entries
        // exist.
        assertEquals(0, shadowOf(playBar.webView).getGoBackInvocations());
        assertTrue(playBar.isFinishing());
    }
}
