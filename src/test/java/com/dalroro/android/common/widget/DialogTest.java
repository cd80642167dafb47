/*
 * Exercises the shared Dialog helpers and WebKitView's WebChromeClient under Robolectric. press
 * clicks an AlertDialog button and then idles the main looper so any posted work runs. The first
 * test checks custom button text, that confirm and cancel reach the shared listener in order, that
 * the radio dialog hides its negative button and accepts a null listener, and that a list choice
 * reports the picked text. The second checks that alert, confirm and prompt dialogs answer the
 * page's JsResult, and that cancelling reaches it.
 */
package com.dalroro.android.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    /**
     * Every callback appends a name, so the final list shows both which buttons fired and in what
     * order.
     */
    private final List<String> heard = new ArrayList<>();

    private final Dialog.DialogClickListener listener = new Dialog.DialogClickListener() {
        @Override
        public void confirm() {
            heard.add("confirm");
        }

        @Override
        public void cancel() {
            heard.add("cancel");
        }
    };

    private static void press(android.app.Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selectRadioAndListChoicesReachTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The negative label comes before the positive one. Pressing positive records "confirm"
        // and closes the dialog.
        android.app.Dialog select = Dialog.showSelectDialogCustomButtonName(activity, "msg", "不要", "好", listener);
        assertEquals("不要", ((AlertDialog) select).getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(select, DialogInterface.BUTTON_POSITIVE);
        assertFalse(select.isShowing());
        press(Dialog.showSelectDialog(activity, "title", "msg", listener), DialogInterface.BUTTON_NEGATIVE);

        android.app.Dialog radio = Dialog.showRadioDialog(activity, "msg", listener);
        assertEquals(View.GONE, ((AlertDialog) radio).getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        press(radio, DialogInterface.BUTTON_POSITIVE);
        // A radio dialog with a null listener must close without throwing and adds nothing, which
        // is why the final list holds only four entries.
        press(Dialog.showRadioDialog(activity, "no listener", null), DialogInterface.BUTTON_POSITIVE);

        Dialog.showListDialog(activity, "pick", new String[] { "女", "男" }, item -> heard.add(item));
        // Clicking item 1 reports the item's text, "男", not its index.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        assertEquals(List.of("confirm", "cancel", "confirm", "男"), heard);
    }

    @Test
    public void pageDialogsAreAnsweredOnceAndCancelReachesThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebKitView view = new WebKitView(activity);
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        List<String> page = new ArrayList<>();

        // Returning true means the client shows its own dialog. Confirming that dialog calls the
        // result's receiver, which records "alert".
        assertTrue(chrome.onJsAlert(view, "u", "alert", new JsResult(result -> page.add("alert"))));
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        JsResult confirm = new JsResult(null);
        assertTrue(chrome.onJsConfirm(view, "u", "confirm", confirm));
        // The negative button must cancel the confirm and prompt results. Their receivers are
        // null, so cancellation is checked through the shadows' wasCancelled.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        JsPromptResult prompt = new JsPromptResult(null);
        assertTrue(chrome.onJsPrompt(view, "u", "prompt", "", prompt));
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("alert"), page);
        assertTrue(shadowOf(confirm).wasCancelled());
        assertTrue(shadowOf(prompt).wasCancelled());
        // Creating a WebKitView leaves network images unblocked.
        assertFalse(view.getSettings().getBlockNetworkImage());
    }
}
