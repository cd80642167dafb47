/*
 * Drives the task-creation screen end to end under Robolectric against AppServer. A registered
 * user scans task 3's QR code through the API, and the screen opens with the scanned TaskBean as
 * extra "key1". A submit without an image is refused with a toast. A photo is then written to the
 * Uri the camera intent asked for and returned as the camera result, and the second submit is
 * confirmed and shared through the WeChat helpers of TaskDetailActivityTest. The server's copy of
 * the user must end up 15 points richer.
 */
package com.dalroro.fun.view.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.dalroro.fun.Idle;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.bean.TaskBean;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import appserver.AppServer;

import static com.dalroro.fun.view.task.TaskDetailActivityTest.confirm;
import static com.dalroro.fun.view.task.TaskDetailActivityTest.dialog;
import static com.dalroro.fun.view.task.TaskDetailActivityTest.shareInWeChat;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskCreateActivityTest {

    /**
     * Runs before each test, so every test starts after Session.forget() and with AppServer
     * started, in that order.
     */
    @Before
    public void setUp() throws Exception {
        Session.forget();
        AppServer.start();
    }

    @Test
    public void photoOfTheScannedTaskIsSharedAsOneImageAndForwardedForPoints() throws Exception {
        // The main screen is set up first and serves as the context for registering the user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserBean user = Session.register(main);
        // the in-store task (3) is in this district
        UserPreferences.getInstance(main).setUsuallyCityAndDistrict("杭州-西湖区");
        // The API's answer data is cast to TaskBean; any other payload for this QR link fails the
        // test here with a ClassCastException.
        TaskBean scanned = (TaskBean) Session.call(main,
                api -> api.requestQrCode("http://app.service.example/qr?task=3")).getData();
        ActivityController<TaskCreateActivity> controller = Robolectric.buildActivity(TaskCreateActivity.class,
                new Intent().putExtra("key1", scanned)).setup();
        TaskCreateActivity create = controller.get();
        // A submit before any image is picked must only show the toast asking for one image.
        create.findViewById(R.id.share_image_submit_button).performClick();
        assertEquals("请上传一张图片", ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.share_image_add_rl).performClick();
        // Item 1 of the chooser dialog is the one that starts the camera intent read on the next
        // line.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(create).getNextStartedActivity();
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A real 400×300 PNG is written at the path the screen passed as EXTRA_OUTPUT, because the
        // camera result below carries no data and the screen must find the photo through that Uri.
        try (FileOutputStream file = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);
        // A visible image view shows the screen took the photo, so the next submit passes the
        // image check.
        assertEquals(View.VISIBLE, create.imageView.getVisibility());

        create.findViewById(R.id.share_image_submit_button).performClick();
        // The confirmation names 15 points, the reward of task 3, which the final assertion also
        // expects.
        confirm(dialog("转发可获得15积分奖励，是否继续转发？"));
        shareInWeChat(controller);
        Idle.until(() -> "成功完成任务,15积分已计入您的账户!".equals(ShadowToast.getTextOfLatestToast()));
        // Points are read back from the server, not from the screen, so the check covers the
        // forward report reaching it.
        UserBean after = (UserBean) Session.call(create, api -> api.requestUserInfo(user.getUid())).getData();
        assertEquals(user.getIntegral() + 15, after.getIntegral());
    }
}
