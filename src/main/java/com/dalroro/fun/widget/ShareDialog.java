/*
 * Static helpers that show a bottom-anchored share dialog and route each button to WeChat chat or
 * moments, to QQ or Qzone through explicit intents, or to the clipboard. showShareDialog inflates
 * the layout, wires every share ImageView through shareBtnClick, sizes the window by orientation,
 * shows it, and then creates the WeChat API object in the static iwxapi. shareToWX depends on that
 * field, so it works only after showShareDialog has run. Each share button performs its action and
 * then dismisses the dialog.
 */
package com.dalroro.fun.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalroro.android.common.utils.ClipboardUtils;
import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.fun.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 分享对话框
 */
public class ShareDialog {
	/**
	 * Writes the bitmap into an in-memory PNG. Recycling is done only after compress, when the
	 * bytes already sit in the stream.
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Builds a request id from the type followed by the current time in milliseconds; a null type
	 * gives just the digits.
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		// The context must be an Activity, or the cast throws.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * Installs one listener per button; the switch on the clicked view's id picks the target, and
	 * an unmatched id just closes the dialog.
	 */
	private static void shareBtnClick(ImageView imageButton,
			final Context context, final String url,
			final String shareContent, final Dialog dialog) {
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.share_to_wchat:
					shareToWX(shareContent, false, context, url);
					break;
				case R.id.share_to_wchat_moments:
					shareToWX(shareContent, true, context, url);
					break;
				case R.id.share_to_mobile_qq:
					shareToQ(true, shareContent, context);
					break;
				case R.id.share_to_qq_zone:
					shareToQ(false, shareContent, context);
					break;
				case R.id.share_to_clipper:
					ClipboardUtils.copyText(shareContent, context);
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		});
	}

	static void shareToQ(boolean mobileQQ, String shareContent, Context context) {
		// The explicit component targets one specific app's activity; if that app is missing,
		// startActivity throws ActivityNotFoundException and a toast is shown instead.
		Intent shareIntent = new Intent();
		if (mobileQQ) {
			shareIntent.setComponent(new ComponentName("com.tencent.mobileqq",
					"com.tencent.mobileqq.activity.JumpActivity"));
		} else {
			shareIntent.setComponent(new ComponentName("com.qzone",
					"com.qzone.ui.operation.QZonePublishMoodActivity"));
		}
		shareIntent.setAction(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
		try {
			context.startActivity(shareIntent);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showToast(context, Gravity.CENTER, "抱歉,您的手机未安装该应用", 0);
		}
	}

	/**
	 * 通过微信分享
	 */
	static void shareToWX(String shareContent, boolean mobileWChat,
			Context context, String url) {

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = context.getResources().getString(R.string.app_name);
		msg.description = shareContent;

		// Scales the thumbnail to exactly 100x100 whenever either side exceeds 100, so the aspect
		// ratio may change; bmpToByteArray then recycles the thumbnail that was sent.
		Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.dalroro_s);

		if (thumb.getWidth() > 100 || thumb.getHeight() > 100) {
			thumb = Bitmap.createScaledBitmap(thumb, 100, 100, true);
		}

		msg.thumbData = bmpToByteArray(thumb, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// true posts to the moments timeline, false to a chat session.
		req.scene = mobileWChat ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		// iwxapi is assigned only in showShareDialog.
		iwxapi.sendReq(req);
	}

	/**
	 * Replaced on every showShareDialog call and shared by all dialogs.
	 */
	private static IWXAPI iwxapi;

	public static Dialog showShareDialog(Context context,
			final String shareContent, final String url) {
		final Dialog shareDialog = new Dialog(context, R.style.ShareDialog);
		// Outside touches are ignored; only the cancel button or a share action closes the dialog.
		shareDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(context).inflate(
				R.layout.share_content, null);
		shareDialog.setContentView(view);
		shareBtnClick((ImageView) view.findViewById(R.id.share_to_wchat),
				context, url, shareContent, shareDialog);
		shareBtnClick(
				(ImageView) view.findViewById(R.id.share_to_wchat_moments),
				context, url, shareContent, shareDialog);
		shareBtnClick(
				(ImageView) view.findViewById(R.id.share_to_mobile_qq),
				context, url, shareContent, shareDialog);
		shareBtnClick(
				(ImageView) view.findViewById(R.id.share_to_qq_zone),
				context, url, shareContent, shareDialog);
		shareBtnClick(
				(ImageView) view.findViewById(R.id.share_to_clipper),
				context, url, shareContent, shareDialog);

		view.findViewById(R.id.cancel)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareDialog.dismiss();
					}
				});
		Window window = shareDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// In landscape the width is 80% of the screen height, with integer division first,
			// e.g. 1080 / 10 * 8 = 864.
			lp.width = getScreenHeight(context) / 10 * 8;
		} else {
			lp.width = getScreenWidth(context);
		}

		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.comment_animation);
		window.setAttributes(lp);
		shareDialog.show();

		// Set up after show(), but before any button can be tapped, so shareToWX finds it ready.
		iwxapi = WXAPIFactory.createWXAPI(context,
				"YOUR_WECHAT_APP_ID", true);
		iwxapi.registerApp("YOUR_WECHAT_APP_ID");
		return shareDialog;
	}
}
