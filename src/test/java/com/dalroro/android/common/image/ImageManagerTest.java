package com.dalroro.android.common.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.dalroro.android.common.IdRes;
import com.dalroro.fun.Session;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageManagerTest {

    private static Bitmap shown(ImageView view) throws InterruptedException {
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

    @Test
    public void loadsOverHttpThenServesFromCache() throws Exception {
        Bitmap picture = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        AtomicInteger hits = new AtomicInteger();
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
            assertEquals(1, hits.get());
        } finally {
            server.stop(0);
        }
    }

    private static ImageView loading(ImageManager manager, Activity activity, String url) {
        ImageView view = new ImageView(activity);
        manager.displayImage(url, view, android.R.drawable.ic_menu_gallery);
        return view;
    }
}
