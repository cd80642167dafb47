/*
 * Drives ImageManager under Robolectric, both against a local HTTP server and against entries
 * placed directly into Volley's disk cache. shown waits until a view carries the img_load_success
 * tag, advancing the main looper's clock so batched responses are delivered, then returns the
 * displayed bitmap. The first test shows that a second display of the same URL makes no second
 * request. The second test shows that requestBitmap calls back once, that undecodable data leaves
 * the placeholder, and that a view re-pointed to another URL keeps the newer image.
 */
package com.dalroro.android.common.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.dalroro.android.common.IdRes;
import com.android.volley.Cache;
import com.dalroro.fun.Session;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageManagerTest {

    private static Bitmap shown(ImageView view) throws InterruptedException {
        // There are at most 200 rounds of 100 ms looper time plus 25 ms of real sleep, which gives
        // the network threads time to work. If the tag never appears, the loop gives up after
        // roughly 5 s and the drawable cast below fails the test.
        for (int i = 0; i < 200 && view.getTag(IdRes.img_load_success) == null; i++) {
            // ImageLoader hands responses over in batches, 100 ms apart on the main looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Before
    public void setUp() throws Exception {
        Session.forget();
    }

    private static ByteArrayOutputStream redPng() {
        // A solid 60 x 30 red picture, so the width, the height and any pixel can be checked after
        // decoding.
        Bitmap picture = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png;
    }

    /** Puts data into Volley's disk cache under url, fresh for good. */
    private static void cache(ImageManager manager, String url, byte[] data) {
        Cache.Entry entry = new Cache.Entry();
        entry.data = data;
        // With both TTLs at Long.MAX_VALUE, the entry is neither expired nor due for refresh, so
        // Volley answers from it without asking the network.
        entry.ttl = entry.softTtl = Long.MAX_VALUE;
        manager.getRequestQueue().getCache().put(url, entry);
    }

    @Test
    public void loadsOverHttpThenServesFromCache() throws Exception {
        ByteArrayOutputStream png = redPng();
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is then read back into the URL. hits
        // counts how many requests actually arrive.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/logo.png", exchange -> {
            hits.incrementAndGet();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png";
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ImageManager manager = ImageManager.getInstance(activity);

            Bitmap first = shown(loading(manager, activity, url));
            assertEquals(60, first.getWidth());
            assertEquals(Color.RED, first.getPixel(30, 15));

            Bitmap again = shown(loading(manager, activity, url));
            assertEquals(60, again.getWidth());
            assertEquals(30, again.getHeight());
            // Two displays but a single hit means the second image came from a cache and not from
            // the server.
            assertEquals(1, hits.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void cachedImagesReachOnlyTheirViewAndCallbackOnce() throws Exception {
        String logo = "http://127.0.0.1/logo.png";
        String broken = "http://127.0.0.1/broken.png";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageManager manager = ImageManager.getInstance(activity);
        cache(manager, logo, redPng().toByteArray());
        cache(manager, broken, "no picture".getBytes(StandardCharsets.UTF_8));

        List<Bitmap> heard = new ArrayList<>();
        manager.requestBitmap(logo, 0, 0, heard::add);
        // This polls like shown but only idles the looper without moving its clock, and stops as
        // soon as the callback has fired.
        for (int i = 0; i < 200 && heard.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(1, heard.size());

        // Disk-cached images decode on the calling thread here, and show once the main looper runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Bitmap shown = shown(loading(manager, activity, logo));
        ImageView placeholder = loading(manager, activity, broken);
        shadowOf(Looper.getMainLooper()).idle();
        // The bytes under the broken URL do not decode, so the view keeps its placeholder and
        // never gets the success tag.
        assertNotNull(placeholder.getDrawable());
        assertNull(placeholder.getTag(IdRes.img_load_success));
        // A view retagged to the logo, now in memory, before the broken image's decode ends keeps it.
        ImageView reused = loading(manager, activity, broken);
        manager.displayImage(logo, reused, android.R.drawable.ic_menu_gallery);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, ((BitmapDrawable) reused.getDrawable()).getBitmap());
    }

    /**
     * Each call makes a new ImageView and asks for url with the gallery icon as placeholder.
     */
    private static ImageView loading(ImageManager manager, Activity activity, String url) {
        ImageView view = new ImageView(activity);
        manager.displayImage(url, view, android.R.drawable.ic_menu_gallery);
        return view;
    }
}
