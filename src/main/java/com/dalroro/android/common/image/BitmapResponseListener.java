/*
 * Volley success listener for ImageManager.requestBitmap. It casts the response to a bitmap and
 * hands it to the callback, if one was given.
 */
package com.dalroro.android.common.image;

import android.graphics.Bitmap;

class BitmapResponseListener
        implements com.android.volley.Response.Listener
{
    final ImageManager manager;

    private final BitmapCallback callback;

    BitmapResponseListener(ImageManager imagemanager, BitmapCallback bitmapcallback)
    {
        manager = imagemanager;
        callback = bitmapcallback;
    }

    public void deliverBitmap(Bitmap bitmap)
    {
        if (callback != null)
        {
            callback.onBitmapLoaded(bitmap);
        }
    }

    /**
     * The request is an ImageRequest, so the response object is a Bitmap.
     */
    public void onResponse(Object response)
    {
        deliverBitmap((Bitmap) response);
    }
}
