/*
 * Starts phone and messaging activities through intents and puts plain text on the system
 * clipboard. The two intent helpers catch any exception and return 1 when startActivity returns,
 * or -1 otherwise.
 */
package com.dalroro.android.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ClipboardUtils {
	public static String objectKey = "object";

	/**
	 * 拨打电话
	 * 
	 * @param cx
	 */
	public static int callPhone(Context cx, String num, boolean direct) {
		int res = -1;
		try {
			// A null or empty number starts no activity and returns -1.
			if (!isEmpty(num)) {
				// A number that already starts with "tel:" is used as is, and otherwise the prefix
				// is added, so "123" becomes "tel:123".
				Uri uri = Uri.parse(num.startsWith("tel:") ? num : "tel:"
						+ num);
				Intent it = direct ? new Intent(Intent.ACTION_CALL, uri)
						: new Intent(Intent.ACTION_DIAL, uri);
				cx.startActivity(it);
				res = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	/**
	 * 发送短信
	 * 
	 * @param cx
	 */
	public static int sendSms(String content, Context cx) {
		int res = -1;
		try {
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.putExtra("sms_body", content);
			it.setType("vnd.android-dir/mms-sms");
			cx.startActivity(it);
			res = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 复制文本到剪贴板
	 */
	public static void copyText(String content, Context cx) {
		// The Context must be able to supply the clipboard service; the label passed with the text
		// is null.
		ClipboardManager clipboard = (ClipboardManager) cx.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(null, content));
	}

	static boolean isEmpty(final String str) {
		if (str == null || str.length() == 0) return true;
		else return false;
	}
}
