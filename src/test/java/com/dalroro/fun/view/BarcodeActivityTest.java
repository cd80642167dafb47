/*
 * Drives BarcodeActivity without a real camera. A QR code encoded with ZXing is turned into a
 * preview frame and handed to the activity's preview callback. show sizes the code to the camera's
 * preview size and fills the frame's luminance plane. The tests then wait until the scanner
 * finishes, shows a dialog or shows a toast, and check which screen it started and with what
 * extra. The Network shadow covers a lookup that cannot reach AppServer; after it the camera must
 * still be previewing and focusing.
 */
package com.dalroro.fun.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;

import com.dalroro.fun.Idle;
import com.dalroro.fun.Network;
import com.dalroro.fun.Session;
import com.dalroro.fun.bean.TaskBean;
import com.dalroro.fun.view.service.BusinessDetailActivity;
import com.dalroro.fun.view.task.TaskCreateActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BarcodeActivityTest {

    @Before
    public void setUp() throws Exception {
        Session.forget();
        AppServer.start();
        // The scan frame blinks for ever: frames are drawn only as the clock moves, or idling never ends.
        ShadowChoreographer.setPaused(true);
    }

    /** Holds the code before the camera: a preview frame (its luminance plane comes first) to the scanner. */
    private static void show(BarcodeActivity scanner, String text) throws Exception {
        Camera.Size size = scanner.camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // A YUV 4:2:0 frame holds width×height luminance bytes followed by half as many chroma
        // bytes, hence the factor of 3/2. For example, 640×480 gives 460800 bytes, 307200 of them
        // luminance. The chroma bytes stay 0.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < size.width * size.height; i++) {
            // Pixel i sits at column i % width and row i / width; with width 640, i = 1300 is
            // column 20, row 2. Dark modules become luminance 0 and the rest 255.
            frame[i] = (byte) (code.get(i % size.width, i / size.width) ? 0 : 255);
        }
        // The frame is handed to the callback directly on the test thread.
        scanner.previewCallback.onPreviewFrame(frame, scanner.camera);
    }

    @Test
    public void sellerCodeOpensTheSellerAndTaskCodeTheTaskAlsoAfterAPause() throws Exception {
        BarcodeActivity scanner = Robolectric.buildActivity(BarcodeActivity.class).setup().get();
        show(scanner, "http://app.service.example/qr?seller=2");
        Idle.until(scanner::isFinishing);
        Intent seller = shadowOf(scanner).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), seller.getComponent().getClassName());
        // key1 carries the seller id from the code's seller=2 parameter, as a long.
        assertEquals(2L, seller.getLongExtra("key1", 0));

        // Pausing and resuming before the scan checks that the camera and its callback work again
        // after a pause.
        BarcodeActivity again = Robolectric.buildActivity(BarcodeActivity.class).setup().pause().resume().get();
        show(again, "http://app.service.example/qr?task=3");
        Idle.until(again::isFinishing);
        Intent task = shadowOf(again).getNextStartedActivity();
        assertEquals(TaskCreateActivity.class.getName(), task.getComponent().getClassName());
        // Unlike the seller, the task arrives as a serialized TaskBean, not as a bare id.
        assertEquals(3L, ((TaskBean) task.getSerializableExtra("key1")).id);
    }

    @Test
    public void codeOfAnotherAppSaysSoAndItsConfirmClosesTheScanner() throws Exception {
        BarcodeActivity scanner = Robolectric.buildActivity(BarcodeActivity.class).setup().get();
        // The task parameter is the same as in the app's own code, but the host is different, and
        // the scanner refuses it.
        show(scanner, "http://shop.example/qr?task=3");
        Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该二维码不是应用内二维码", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.until(scanner::isFinishing);
    }

    @Test
    @Config(instrumentedPackages = "org.apache.http.conn.scheme", shadows = Network.class)
    public void lookupWithoutNetworkSaysSoAndScansOn() throws Exception {
        BarcodeActivity scanner = Robolectric.buildActivity(BarcodeActivity.class).setup().get();
        // The network is cut after setup, so only the lookup for the scanned code fails.
        Network.down = true;
        show(scanner, "http://app.service.example/qr?seller=2");
        Idle.until(() -> "抱歉,网络异常,处理失败".equals(ShadowToast.getTextOfLatestToast()));
        // Scanning goes on after the toast: autofocus is requested again and the preview keeps
        // running.
        Idle.until(() -> shadowOf(scanner.camera).hasRequestedAutoFocus());
        assertTrue(shadowOf(scanner.camera).isPreviewing());
    }
}
