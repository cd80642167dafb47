/*
 * Object exposed to WebView JavaScript whose toViewImages opens ImageActivity on a list of image
 * ids. It splits the comma-separated ids and parses the start index, falling back to 0 when
 * parsing fails or the index is past the end. Both are passed as extras, and the activity starts
 * with a fade-in transition.
 */
package com.dalroro.fun.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.dalroro.fun.R;
import com.dalroro.fun.view.ImageActivity;

/**
 * 查看图片的JS对象类
 * 
 * 
 */
public class ViewImagesJsInteration {

	private Context mContext = null;

	public ViewImagesJsInteration(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/**
	 * 查看图片(来自js)
	 * 
	 * @param imgIds
	 *            : 图片id列表(用","分割)
	 * @param indexStr
	 *            : 要查看的图片在图片列表中的位置索引
	 */
	@JavascriptInterface
	public void toViewImages(String imgIds, String indexStr) {

		// Null or empty ids, or no context, end the call without opening anything.
		if (imgIds == null || imgIds.equals("") || mContext == null) {
			return;
		}
		String[] imgIdLists = imgIds.split(",");

		int index;
		try {
			index = Integer.parseInt(indexStr);
		} catch (Exception e) {
			index = 0;
		}
		// With ids "a,b" and index "5", there are 2 ids, so the index falls back to 0.
		if (index >= imgIdLists.length) {
			index = 0;
		}

		Intent intent = new Intent();
		intent.putExtra("key1", imgIdLists);
		intent.putExtra("key3", index);
		intent.setClass(mContext, ImageActivity.class);
		mContext.startActivity(intent);
		((Activity) mContext).overridePendingTransition(R.anim.fade_in, 0);
	}
}
