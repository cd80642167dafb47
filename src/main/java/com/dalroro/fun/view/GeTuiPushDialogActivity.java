/*
 * Turns an incoming push message into a status bar notification and closes at once without showing
 * a screen. The text comes from the "key1" extra, with a fixed default when empty, and tapping the
 * notification opens MainActivity.
 */
package com.dalroro.fun.view;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dalroro.android.common.utils.Logger;
import com.dalroro.fun.MyApplication;
import com.dalroro.fun.R;

/**
 * 个推消息Activity
 */
public class GeTuiPushDialogActivity extends Activity {
	
	private NotificationManager mNotificationManager;

	private void showNotification(String msg) 
	{
		// NEW_TASK is needed because the intent is fired from a notification, outside any task;
		// FLAG_ONE_SHOT lets the PendingIntent be sent only once.
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.setClass(this, MainActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_ONE_SHOT);
		Notification notification = buildNotification(this, msg, contentIntent);
		// These assignments replace the flags and defaults set by buildNotification, so every
		// notification posted here auto-cancels and uses lights, sound and vibration on either
		// path.
		notification.flags =Notification.FLAG_AUTO_CANCEL;//按下之后自动消失  
		notification.defaults= Notification.DEFAULT_LIGHTS;//灯光  
		notification.defaults|=Notification.DEFAULT_SOUND;//声音  
		notification.defaults|=Notification.DEFAULT_VIBRATE;//震动  
		mNotificationManager.notify(MyApplication.nextNotificationId(),
				notification);
	}

	@SuppressWarnings("deprecation")
	public Notification buildNotification(Context context, String contentText,
			PendingIntent contentIntent) {
		Notification result = null;
		// From Ice Cream Sandwich on the support builder is used; older versions fill the legacy
		// Notification fields. Both set the app name as title, the given text, the app icon and
		// the content intent.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
		{
			result = new NotificationCompat.Builder(context)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(contentText)
				.setSmallIcon(R.drawable.icon)
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND)
				.setContentIntent(contentIntent).getNotification();
		} 
		else 
		{
			result = new Notification();
			result.setLatestEventInfo(context, getResources().getString(R.string.app_name),
					contentText, contentIntent);
			result.icon = R.drawable.icon;
			result.flags = Notification.FLAG_AUTO_CANCEL;
			result.defaults = Notification.DEFAULT_LIGHTS;
			result.defaults |= Notification.DEFAULT_SOUND;
			result.contentIntent = contentIntent;
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		
		String msg = getIntent().getExtras().getString("key1");
		if ( TextUtils.isEmpty(msg))
			msg = "你有一条新消息，点击查看";
		
		Logger.log("MSG");
		showNotification(msg);
		finish();
	}
}
