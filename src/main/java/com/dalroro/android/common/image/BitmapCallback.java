/*
 * Callback that receives a loaded bitmap, or null when loading fails.
 */
package com.dalroro.android.common.image;

import android.graphics.Bitmap;

public interface BitmapCallback
{
    public abstract void onBitmapLoaded(Bitmap bitmap);
}
