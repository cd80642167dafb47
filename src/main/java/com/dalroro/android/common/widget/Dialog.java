/*
 * Builds and shows AlertDialogs. Every public message method funnels into the private show with
 * its own button texts, and show wires the buttons to a DialogClickListener. A null cancelText is
 * what drops the negative button, so showRadioDialog gets one button and the select variants get
 * two. showListDialog builds its own dialog and does not share the title fallback. Each method
 * returns the dialog already on screen.
 */
package com.dalroro.android.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dalroro.android.common.StringRes;

/**
 * Message dialogs. A button closes the dialog and then calls its listener, which may be null.
 * A select dialog has a cancel and a confirm button, a radio dialog only the confirm button.
 * Without a title the dialog is titled StringRes.dialog_title_tip.
 */
public class Dialog {

	public interface DialogClickListener {
		void confirm();

		void cancel();
	}

	public interface DialogItemClickListener {
		void confirm(String item);
	}

	/**
	 * Passing null as cancelText leaves only the OK button, so confirm is the only callback this
	 * dialog can fire.
	 */
	public static android.app.Dialog showRadioDialog(Context context, String msg, DialogClickListener listener) {
		return show(context, null, msg, null, context.getString(StringRes.dialog_btn_ok), listener);
	}

	public static android.app.Dialog showSelectDialog(Context context, String msg, DialogClickListener listener) {
		return showSelectDialog(context, null, msg, listener);
	}

	public static android.app.Dialog showSelectDialog(Context context, String title, String msg,
			DialogClickListener listener) {
		return show(context, title, msg, context.getString(StringRes.dialog_btn_cancle),
				context.getString(StringRes.dialog_btn_ok), listener);
	}

	/**
	 * Keeps the default cancel text and replaces only the confirm label.
	 */
	public static android.app.Dialog showSelectDialogCustomConfirm(Context context, String msg,
			String confirmText, DialogClickListener listener) {
		return show(context, null, msg, context.getString(StringRes.dialog_btn_cancle), confirmText, listener);
	}

	public static android.app.Dialog showSelectDialogCustomButtonName(Context context, String msg,
			String cancelText, String confirmText, DialogClickListener listener) {
		return show(context, null, msg, cancelText, confirmText, listener);
	}

	public static android.app.Dialog showSelectDialogCustomButtonName(Context context, String title,
			String msg, String cancelText, String confirmText, DialogClickListener listener) {
		return show(context, title, msg, cancelText, confirmText, listener);
	}

	/**
	 * A list of items; a tap closes the dialog and hands the item to the listener.
	 */
	public static android.app.Dialog showListDialog(Context context, String title, final String[] items,
			final DialogItemClickListener listener) {
		// The title fallback in show is not applied here, so a null title leaves this list dialog
		// untitled.
		return new AlertDialog.Builder(context).setTitle(title)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the index of the tapped row, so the listener receives the item
						// text itself rather than a position.
						listener.confirm(items[which]);
					}
				}).show();
	}

	private static android.app.Dialog show(Context context, String title, String msg, String cancelText,
			String confirmText, final DialogClickListener listener) {
		// A null title falls back to the tip text, so every message dialog has a title.
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title != null ? title : context.getString(StringRes.dialog_title_tip))
				.setMessage(msg).setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) listener.confirm();
					}
				});
		// A null cancelText skips the negative button entirely, which is how the radio dialog ends
		// up with a single button.
		if (cancelText != null) {
			builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (listener != null) listener.cancel();
				}
			});
		}
		// builder.show() creates and displays the dialog in one call and returns it, so callers
		// can dismiss it later.
		return builder.show();
	}
}
