/*
 * Drives the profile editor, CompleteInformationActivity, opened from the profile tab of
 * MainActivity. It fills each field through its own picker: a dialog, the job and city list, and a
 * gallery pick followed by a crop. Saving then goes to the server and is read back through
 * requestUserInfo. Gallery stands in for the device's media provider so the picked picture
 * resolves to a file the test wrote. Screens opened for a result are built by hand, and their
 * results are passed back with receiveResult.
 */
package com.dalroro.fun.view.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalroro.fun.Idle;
import com.dalroro.fun.R;
import com.dalroro.fun.Session;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.view.CropActivity;
import com.dalroro.fun.view.HomeFragment;
import com.dalroro.fun.view.MainActivity;
import com.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompleteInformationActivityTest {

    /** The device's gallery: answers the picked picture's file path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself; it must be set before
         * the screen queries.
         */
        static String path;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;
    private UserBean user;
    /**
     * The controller is kept so the main activity can be taken through its lifecycle to destroy
     * after each test.
     */
    private ActivityController<MainActivity> main;
    private CompleteInformationActivity screen;

    @Before
    public void openFromProfile() throws Exception {
        Session.forget();
        app = RuntimeEnvironment.getApplication();
        user = Session.register(app);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tabProfile).performClick();
        // The user_info click is only made once the profile fragment holds the user, which it
        // loads asynchronously.
        Idle.until(() -> HomeFragment.getInstance(null).userBean != null);
        main.get().findViewById(R.id.user_info).performClick();
        screen = Robolectric.buildActivity(CompleteInformationActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
    }

    @After
    public void closeMain() {
        main.pause().stop().destroy();
    }

    /** Picks rows by name in the screen the profile starts for a result, and hands its result back. */
    private void pick(int row, String... names) throws Exception {
        screen.findViewById(row).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        SelectJobsOrCityActivity select = Robolectric.buildActivity(SelectJobsOrCityActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) select.findViewById(R.id.selectcityorjob_listview)).getRefreshableView();
        for (String name : names) {
            Idle.until(() -> Lists.row(list, name) != null);
            Lists.row(list, name).performClick();
        }
        assertTrue(select.isFinishing());
        // The result goes back under the same intent the screen started, so it reaches that
        // request's handler.
        shadowOf(screen).receiveResult(intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    private void pickAvatar() throws Exception {
        File picture = new File(app.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 600×600 PNG in the cache dir serves as the gallery picture; the crop and downscale
            // run on it.
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = picture.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        Uri uri = Uri.parse("content://media/external/images/media/7");

        screen.findViewById(R.id.rlavatar).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        // After the gallery result the screen starts CropActivity for a result. Saving the crop
        // hands its result back and triggers the upload.
        Intent cropIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.btnSave).performClick();
        shadowOf(screen).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Idle.until(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editsAndSavesTheProfile() throws Exception {
        ((EditText) screen.findViewById(R.id.etNickname)).setText("小明");
        screen.findViewById(R.id.sex_row).performClick();
        // Item 1 of the sex dialog is the one saved as "男".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        screen.findViewById(R.id.birthday_row).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 1990, 4, 5 is saved as "1990-05-05".
        date.updateDate(1990, 4, 5);
        date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the date-set callback run before the next field is picked.
        shadowOf(Looper.getMainLooper()).idle();
        pick(R.id.position_row, "技术", "软件工程师");
        pick(R.id.city_row, "杭州市", "西湖区");
        pickAvatar();
        // The preview is decoded down to about 100 px, not at the crop's full size.
        assertTrue(((BitmapDrawable) screen.headImageView.getDrawable()).getBitmap().getWidth() <= 100);

        UserBean saved = save();
        assertEquals("小明", saved.getNickname());
        assertEquals("男", saved.getSex());
        assertEquals("1990-05-05", saved.getBirthday());
        assertEquals("软件工程师", saved.getPosition());
        assertEquals("杭州市", saved.getAddress().city);
        assertEquals("西湖区", saved.getAddress().area);
        assertTrue(saved.getHeadImage().startsWith("http://images.funapp.example:8080/"));
        // 100 points at sign-up, 20 for the completed profile, once.
        assertEquals(120, saved.getIntegral());
        // Saving again leaves the points at 120, so the profile bonus is granted once.
        assertEquals(120, save().getIntegral());
    }

    private UserBean save() throws Exception {
        // Clearing the toasts makes the wait below see this save's "修改成功" rather than one left
        // from an earlier save.
        ShadowToast.reset();
        screen.findViewById(R.id.confirm_btn).performClick();
        Idle.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the user back from the server, so the asserts check what was stored, not the form.
        return (UserBean) Session.call(app, api -> api.requestUserInfo("")).getData();
    }

    /** Opened from the home title before the home screen has the user, it fetches the user; saving keeps what the form does not show. */
    @Test
    public void savingAFetchedUserKeepsItsOtherFields() throws Exception {
        // With no user in the home fragment and no intent, the screen has to fetch the user
        // itself.
        HomeFragment.getInstance(null).userBean = null;
        screen = Robolectric.buildActivity(CompleteInformationActivity.class).setup().get();
        TextView mobile = (TextView) screen.findViewById(R.id.mobile_cont);
        Idle.until(() -> user.getMobile().equals(mobile.getText().toString()));
        screen.findViewById(R.id.confirm_btn).performClick();
        // This path reports "完善信息成功" rather than the "修改成功" that save waits for.
        Idle.until(() -> "完善信息成功".equals(ShadowToast.getTextOfLatestToast()));
        PayPwdActivity pay = Robolectric.buildActivity(PayPwdActivity.class).setup().get();
        // The pay-password screen still showing the mobile shows the save did not blank a field
        // the form lacks.
        assertEquals(user.getMobile(), ((TextView) pay.findViewById(R.id.pzf_warning_phone)).getText().toString());
    }

    /** Taps 所在地, waits for the fix (stubs/location.properties) and answers the question with the button. */
    private void locate(int button) throws Exception {
        // Resetting first means the wait only accepts a dialog raised by this tap, not one from an
        // earlier locate.
        ShadowAlertDialog.reset();
        screen.findViewById(R.id.addr_dingwei_row).performClick();
        Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "是否将所在地更换为当前位置".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locatedPlaceReplacesTheAddressOnlyWhenConfirmed() throws Exception {
        locate(AlertDialog.BUTTON_NEGATIVE);
        // Declining keeps the address unchanged, and its area is still empty on the server.
        assertEquals("", save().getAddress().area);
        locate(AlertDialog.BUTTON_POSITIVE);
        UserBean saved = save();
        // Confirming stores the located place, "上海市"/"黄浦区".
        assertEquals("上海市", saved.getAddress().city);
        assertEquals("黄浦区", saved.getAddress().area);
    }

    @Test
    public void savingNeedsANickname() {
        ((EditText) screen.findViewById(R.id.etNickname)).setText("");
        screen.findViewById(R.id.confirm_btn).performClick();
        // An empty nickname is refused before any server call, so the toast is read right away.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
    }
}
