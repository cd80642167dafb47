/*
 * Robolectric tests, with native graphics so bitmaps actually decode, of ImageActivity, an image
 * pager opened from a seller page's JavaScript bridge or from Intent extras. viewer() builds the
 * activity from an Intent and waits until pager pages 1 to 3 each hold a BitmapDrawable, so the
 * first image sits at pager item 1. The title reads position/count. Moving past the last page
 * leads back to item 1. Deletions go through a confirm dialog, and the result code and extras are
 * checked when the viewer finishes.
 */
package com.dalroro.fun.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalroro.android.common.image.ImageManager;
import com.dalroro.fun.Idle;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.utils.ViewImagesJsInteration;
import com.dalroro.fun.view.service.BusinessDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import appserver.AppServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageActivityTest {

    private static final String IMAGES = "http://images.funapp.example:8080/img/";
    /**
     * The file saved for an image is named after the last path segment of its url, as in
     * seller-2.png for the second.
     */
    private static final String[] URLS = {IMAGES + "seller-1.png", IMAGES + "seller-2.png", IMAGES + "seller-3.png"};

    @Before
    public void setUp() throws Exception {
        Session.forget();
        AppServer.start();
    }

    private static String title(ImageActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_actionBar_title)).getText().toString();
    }

    private static boolean shown(ImageActivity activity, int page) {
        // views holds the page Views by pager position, and an image counts as shown once its
        // ImageView holds a BitmapDrawable.
        ImageView image = (ImageView) ((View) activity.views.get(page)).findViewById(R.id.imageView);
        return image.getDrawable() instanceof BitmapDrawable;
    }

    /** The viewer on the three images, as the extras say, once all are shown. */
    private static ImageActivity viewer(Intent intent) throws InterruptedException {
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        Idle.until(() -> shown(activity, 1) && shown(activity, 2) && shown(activity, 3));
        return activity;
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper after the click lets the dialog's handler and any UI update it
        // posts finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageOpensItsImagesPagedAroundAndCloseReturns() throws Exception {
        // key1 1L opens seller 1, whose web view registers the JsInteration interface. Calling
        // toViewImages with the comma-joined urls and index "1" opens the viewer; that index
        // counts from 0, so the viewer starts on pager item 2, titled 2/3.
        BusinessDetailActivity page = Robolectric.buildActivity(BusinessDetailActivity.class,
                new Intent().putExtra("key1", 1L)).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web_view);
        ((ViewImagesJsInteration) shadowOf(web).getJavascriptInterface("JsInteration")).toViewImages(String.join(",", URLS), "1");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());

        ImageActivity activity = viewer(next);
        ViewPager pager = activity.viewPager;
        assertEquals(2, pager.getCurrentItem());
        assertEquals("2/3", title(activity));
        // Item 3 shows the last image, titled 3/3.
        pager.setCurrentItem(3);
        Idle.until(() -> title(activity).equals("3/3"));
        // Past the last image the pager wraps round to the first.
        pager.setCurrentItem(4);
        Idle.until(() -> title(activity).equals("1/3"));
        assertEquals(1, pager.getCurrentItem());

        // Closing without deleting finishes with result code 100 and a result intent that has no
        // extras.
        activity.findViewById(R.id.btnClose).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(100, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent().getExtras());
    }

    @Test
    public void savesTheShownImageToTheSdCard() throws Exception {
        // key3 1 starts on the second image, the one later saved as seller-2.png.
        ImageActivity activity = viewer(new Intent().putExtra("key1", URLS).putExtra("key3", 1).putExtra("key4", true));
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/seller-2.png");
        // Only an image in Volley's disk cache can be saved.
        Idle.until(() -> ImageManager.getInstance(activity).getRequestQueue().getCache().get(URLS[1]) != null);

        // With storage removed the save only shows a toast and writes nothing; after remounting,
        // the same click writes a non-empty file under DCIM.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        activity.findViewById(R.id.btnRight).performClick();
        assertEquals("存储空间不可用,保存失败", ShadowToast.getTextOfLatestToast());
        assertFalse(saved.exists());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.btnRight).performClick();
        assertTrue(saved.length() > 0);
        assertEquals("图片已保存至" + Environment.getExternalStorageDirectory().getPath() + "/DCIM/文件夹",
                ShadowToast.getTextOfLatestToast());

        // A viewer opened on one image path saves that image too.
        ImageActivity single = Robolectric.buildActivity(ImageActivity.class,
                new Intent().putExtra("key1", URLS[0]).putExtra("key4", true)).setup().get();
        // A single url given as a String rather than an array still loads, and it is saved as
        // seller-1.png.
        Idle.until(() -> ImageManager.getInstance(single).getRequestQueue().getCache().get(URLS[0]) != null);
        single.findViewById(R.id.btnRight).performClick();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/seller-1.png").length() > 0);
    }

    @Test
    public void deletesImagesAndReturnsTheirIds() throws Exception {
        // key2 gives each image an id, and key3 2 opens on the third image at pager item 3, so the
        // first delete removes that page and leaves 2/2.
        ImageActivity activity = viewer(new Intent().putExtra("key1", URLS).putExtra("key2", new long[] {11, 12, 13}).putExtra("key3", 2));
        View deleted = (View) activity.views.get(3);

        activity.findViewById(R.id.btnSecondary).performClick();
        confirm();
        assertEquals("2/2", title(activity));
        assertNull(deleted.getParent());

        // Deleting the two remaining images empties the viewer, which then finishes with code 100.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.btnSecondary).performClick();
            confirm();
        }
        assertTrue(activity.isFinishing());
        assertEquals(100, shadowOf(activity).getResultCode());
        long[] ids = shadowOf(activity).getResultIntent().getLongArrayExtra("key1");
        // Ids come back in deletion order: 13, then 12 from the page shown after it, then 11.
        // Arrays.copyOf pads a shorter array with zeros, so a missing -99 at index 3 also fails.
        assertArrayEquals(new long[] {13, 12, 11, -99}, Arrays.copyOf(ids, 4));
    }
}
