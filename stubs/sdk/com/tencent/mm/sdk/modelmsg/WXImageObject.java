/*
 * Stand-in for the WeChat SDK (old package names), written for this project: only the members
 * the project calls. It acts as an installed WeChat that answers every request with success.
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public Bitmap bitmap;

	public WXImageObject(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
