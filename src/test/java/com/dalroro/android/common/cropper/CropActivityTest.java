/*
 * Runs CropActivity under Robolectric with native graphics on a generated picture. cropScreen
 * writes the picture as a PNG to the app cache and passes its path as the "ImaPath" extra. The
 * tests press confirm and check the result code, the saved path and the colours of the saved crop.
 * They also check that an unwritable folder yields no path, and that dragging the crop window's
 * right edge keeps the window square and inside the picture.
 */
package com.dalroro.android.common.cropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dalroro.android.common.IdRes;
import com.dalroro.android.common.cropper.support.CropImageView;
import com.dalroro.android.common.cropper.support.Edge;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    /** The crop screen on a 200 x 100 picture, left half blue and right half green. */
    private static CropActivity cropScreen() throws Exception {
        // The picture is split into two colours at x = 100, so the left and right sides of a crop
        // can be told apart by colour.
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                picture.setPixel(x, y, Color.GREEN);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the activity loads exactly these colours.
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(file.toPath(), png.toByteArray());

        Intent intent = new Intent().putExtra("ImaPath", file.getPath());
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        // Idling the main looper runs whatever the activity posted during setup before the test
        // starts acting.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void cropsThePictureAndReturnsTheSavedPath() throws Exception {
        CropActivity activity = cropScreen();
        activity.findViewById(IdRes.confirm).performClick();

        ShadowActivity shadow = shadowOf(activity);
        // The activity answers confirm with result code 4 and the path of exampleapp/croppic.jpg.
        assertEquals(4, shadow.getResultCode());
        String path = shadow.getResultIntent().getStringExtra("ImaPath");
        assertTrue(path, path.endsWith("/exampleapp/croppic.jpg"));
        // The square window in the middle: blue on its left, green on its right.
        Bitmap crop = BitmapFactory.decodeFile(path);
        // A 200 x 100 picture fits at most a 100 px square, so the lower bound of 99 allows for
        // rounding. The colour checks sample 5 px in from each side at mid-height and use loose
        // bounds to allow for JPEG error.
        assertEquals(crop.getWidth(), crop.getHeight());
        assertTrue(crop.getWidth() >= 99);
        int left = crop.getPixel(5, crop.getHeight() / 2);
        int right = crop.getPixel(crop.getWidth() - 5, crop.getHeight() / 2);
        assertTrue(Color.blue(left) > 200 && Color.green(left) < 60);
        assertTrue(Color.green(right) > 200 && Color.blue(right) < 60);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCropThatCannotBeSavedHandsOnNoPath() throws Exception {
        CropActivity activity = cropScreen();
        // A file where the folder should be: the crop cannot be written.
        Files.write(new File(Environment.getExternalStorageDirectory(), "exampleapp").toPath(), new byte[0]);
        activity.findViewById(IdRes.confirm).performClick();

        assertNull(shadowOf(activity).getResultIntent().getStringExtra("ImaPath"));
    }

    @Test
    public void draggingTheRightEdgeKeepsTheSquareInsideThePicture() throws Exception {
        CropImageView view = (CropImageView) cropScreen().findViewById(IdRes.cropImage);
        // The crop window's size and edges are read through Edge's static accessors before and
        // after each drag.
        float before = Edge.getWidth();
        float y = (Edge.TOP.getCoordinate() + Edge.BOTTOM.getCoordinate()) / 2;
        // The drag starts on the right edge at mid-height and moves left by half the width. For
        // example, a 100 px window ends about 50 px wide, and its height follows to about 50
        // within 1 px.
        drag(view, Edge.RIGHT.getCoordinate(), y, Edge.RIGHT.getCoordinate() - before / 2);

        assertEquals(before / 2, Edge.getWidth(), 1);
        assertEquals(Edge.getWidth(), Edge.getHeight(), 1);
        // Dragged outwards past the picture, it stops at the picture's height.
        drag(view, Edge.RIGHT.getCoordinate(), y, view.getWidth());
        assertEquals(before, Edge.getHeight(), 1);
        assertEquals(Edge.getWidth(), Edge.getHeight(), 1);
        Bitmap crop = view.getCroppedImage();
        assertEquals(crop.getWidth(), crop.getHeight());
    }

    /**
     * All three events share one timestamp. DOWN picks the edge under the start point, a single
     * MOVE jumps to the target, and UP ends the gesture.
     */
    private static void drag(CropImageView view, float fromX, float y, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
