package com.dalroro.fun.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalroro.fun.view.WebviewActivity;

import java.io.Serializable;

/**
 * 统一跳转管理类
 */
public class IntentHelper {
	// **************************具体业务转向,只处理新建Activity**************************
	/**
	 * 跳转。
	 * 
	 * @param context
	 * @param cls
	 */
	public static void startActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}
	/**
	 * 跳转到webview,传入参数
	 * @param context
	 * @param title
	 * @param url
	 * @param hasTitle 是否有标题
	 */
	public static void startWebview(Context context, String title, String url, boolean hasTitle){
		Intent intent = new Intent(context, WebviewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		// key1 holds a boolean here, but an int, Long, Serializable or other value in other
		// helpers. The target activity must read it with the matching type.
		intent.putExtra("key1", hasTitle);
		context.startActivity(intent);
	}
	/**
	 * 自带返回按钮的webview跳转
	 * @param context
	 * @param title
	 * @param url
	 * @param hasTitle
	 * @param iswithBackButton
	 */
	public static void startWebviewWithFlags(Context context, String title,
			String url, boolean hasTitle, boolean iswithBackButton) {
		Intent intent = new Intent(context, WebviewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("key1", hasTitle);
		// key2 is the back-button flag for the webview.
		intent.putExtra("key2", iswithBackButton);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转。参数int类型
	 * 
	 * @param context
	 * @param cls
	 * @param id
	 */
	public static void startActivityWithInt(Context context, Class<?> cls,
			int id) {
		Intent i = new Intent(context, cls);
		i.putExtra("key1", id);
		context.startActivity(i);
	}

	/**
	 * 跳转。参数Long型类型
	 * 
	 * @param context
	 * @param cls
	 * @param id
	 */
	public static void startActivityWithLong(Context context, Class<?> cls,
			Long id) {
		Intent i = new Intent(context, cls);
		i.putExtra("key1", id);
		context.startActivity(i);
	}

	/**
	 * 跳转。参数Serializable型类型
	 * 
	 * @param context
	 * @param cls
	 * @param id
	 */
	public static void startActivityWithSerializable(Context context,
			Class<?> cls, Serializable id) {
		Intent i = new Intent(context, cls);
		i.putExtra("key1", id);
		context.startActivity(i);
	}

	/**
	 * 跳转。参数bundle型类型
	 * 
	 * @param context
	 * @param cls
	 * @param bundle
	 */
	public static void startActivityWithBundle(Context context, Class<?> cls,
			Bundle bundle) {
		Intent i = new Intent(context, cls);
		i.putExtras(bundle);
		context.startActivity(i);
	}

	/**
	 * 跳转。参数bundle型类型
	 * 
	 * @param context
	 * @param cls
	 * @param bundle
	 * @param requestCode
	 */
	public static void startActivityForResultWithBundle(Context context,
			Class<?> cls, int requestCode, Bundle bundle) {
		// context must be an Activity, or the cast below throws ClassCastException.
		Intent intent = new Intent(context, cls);
		intent.putExtra("key1", true);
		// putExtras runs after key1 is set, so a key1 inside the bundle replaces the true flag.
		intent.putExtras(bundle);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * 跳转给该activity传值返回
	 * 
	 * @param context
	 * @param cls
	 * @param requestCode
	 */
	public static void startActivityForResultWithExtra(Context context,
			Class<?> cls, int requestCode) {
		Intent intent = new Intent(context, cls);
		intent.putExtra("key1", true);
		// The request code is sent twice: as the key2 extra and as the result request code.
		intent.putExtra("key2", requestCode);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * 跳转给该activity传值返回
	 * 
	 * @param context
	 * @param cls
	 * @param requestCode
	 */
	public static void startActivityForResultWithValue(Context context,
			Class<?> cls, int requestCode, int value) {
		Intent intent = new Intent(context, cls);
		// The key roles are swapped compared with startActivityForResultWithExtra: key1 is the int
		// value and key2 is true.
		intent.putExtra("key1", value);
		intent.putExtra("key2", true);
		((Activity) context).startActivityForResult(intent, requestCode);
	}
}
