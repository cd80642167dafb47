/*
 * Tests CropActivity with real native bitmaps. A picked picture's path goes in through the ImaPath
 * extra. The save button writes a square crop to a fixed file and returns its path with result
 * code 4. An unreadable picture, or the close button, ends the screen without a path. crop builds
 * the activity and idles the looper, so anything posted while the picture loads has run before a
 * test reads dialogs or views.
 */
package com.dalroro.fun.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.dalroro.fun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    /** The crop screen as PhotoPicker starts it on a picked picture. */
    private static CropActivity crop(String path) {
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, new Intent().putExtra("ImaPath", path)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void cropsThePickedPictureToASquareAndReturnsIt() throws Exception {
        // 300 x 150: left half blue, right half green.
        Bitmap picture = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // The two coloured halves show which side of the picture each edge of the crop came from.
        for (int x = 150; x < 300; x++) {
            for (int y = 0; y < 150; y++) {
                picture.setPixel(x, y, Color.GREEN);
            }
        }
        // Saved as PNG in the app's cache directory, so the colours are decoded back exactly.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropActivity activity = crop(picked.getPath());
        activity.findViewById(R.id.btnSave).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(4, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("ImaPath");
        assertEquals(Environment.getExternalStorageDirectory().getPath() + "/fun/croppic.jpg", path);
        Bitmap square = BitmapFactory.decodeFile(path);
        assertEquals(square.getWidth(), square.getHeight());
        // Pixels 5 in from each edge at mid-height stay clear of the border. The thresholds of 200
        // and 60 leave room for colour shifts from the JPEG file. Blue on the left and green on
        // the right show that the square spans both halves of the 300×150 picture.
        int left = square.getPixel(5, square.getHeight() / 2);
        int right = square.getPixel(square.getWidth() - 5, square.getHeight() / 2);
        assertTrue(Color.blue(left) > 200 && Color.green(left) < 60);
        assertTrue(Color.green(right) > 200 && Color.blue(right) < 60);

        // Where the crop cannot be written (a file holds the folder's name) no path comes back.
        File folder = new File(path).getParentFile();
        // The crop file and its folder are deleted and a plain file takes the folder's name, so
        // the next write fails. If any of the three steps fails, the assertion stops the test.
        assertTrue(new File(path).delete() && folder.delete() && folder.createNewFile());
        CropActivity failed = crop(picked.getPath());
        failed.findViewById(R.id.btnSave).performClick();
        assertTrue(failed.isFinishing());
        // The screen still finishes with a result intent, but the intent has no path.
        assertNull(shadowOf(failed).getResultIntent().getStringExtra("ImaPath"));
        assertEquals("抱歉,保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadablePictureIsRefusedAndCloseReturnsNothing() {
        // gone.jpg is never written, so there is nothing to decode, and the screen shows its
        // dialog.
        CropActivity activity = crop(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").getPath());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("抱歉,图片太大", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the click's handling finish before the screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // A second screen on the same missing file is closed with its own button instead of the
        // dialog.
        CropActivity closed = crop(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").getPath());
        closed.findViewById(R.id.btnClose).performClick();
        assertTrue(closed.isFinishing());
        // 0 is Activity.RESULT_CANCELED, the result a screen gives when it sets none.
        assertEquals(0, shadowOf(closed).getResultCode());
    }
}
