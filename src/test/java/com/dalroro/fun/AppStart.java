/*
 * Drives AppStartActivity from a launcher intent under Robolectric with native graphics, follows
 * every activity it starts for about five seconds of looper time, and writes PNG snapshots of the
 * screens reached. start calls run to advance the main looper and build each newly started
 * activity, then calls save to draw the window's decor view into a bitmap. If the guide pager is
 * visible, start jumps it to its last page and runs again. Nothing is asserted: the output is the
 * printed class names and the image files.
 */
package com.dalroro.fun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import com.dalroro.fun.widget.AdvertLayout;

import appserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: the server stand-in, then AppStartActivity as the launcher would, left to run on
 * its own for a few seconds; prints the screen it reached and saves it as target/start.png. On a
 * first run that is the guide: it is then paged through, and the main screen it leads to (after
 * app/init, with the home data of app/index) is saved as target/main.png.
 * Run with `mvn test -Dtest=AppStart` (its name keeps it out of the plain `mvn test`).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppServer.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start and resume, so it is live before run
        // lets its posted messages fire.
        Activity activity = run(Robolectric.buildActivity(AppStartActivity.class, launch).setup().get());
        save(activity, "target/start.png");
        // On a first run the guide waits for the user: page through it as a user would.
        AdvertLayout guide = (AdvertLayout) activity.findViewById(R.id.adver_layout);
        if (guide.getVisibility() == View.VISIBLE) {
            // Selecting the last page, at index count minus one, is what ends the guide; the
            // screen it leads to is then followed by a second run.
            guide.getViewPager().setCurrentItem(guide.getViewPager().getAdapter().getCount() - 1);
            save(run(activity), "target/main.png");
        }
    }

    /** Lets the app run for a few seconds, following the screens it starts; returns the last one. */
    private static Activity run(Activity activity) throws Exception {
        // 50 rounds of 100 ms give five seconds of app time. The 20 ms real sleep lets requests on
        // background threads answer between rounds.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // getNextStartedActivity takes the intent off the queue, so no intent is built twice.
            // Only one is taken per round; a second one started in the same round is picked up in
            // the next round.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // The class is loaded from the intent's component name and narrowed to Activity,
                // so any screen the app opens can be followed without being listed here.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        }
        return activity;
    }

    private static void save(Activity activity, String file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A view with width or height 0 would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + activity.getClass().getName() + ", saved as " + file);
    }
}
