/*
 * Volley error listener for ImageManager.requestBitmap. It logs the error and then gives the
 * callback a null bitmap, so callers see a failed request the same way as an empty URL.
 */
package com.dalroro.android.common.image;

import com.dalroro.android.common.utils.Logger;
import com.android.volley.VolleyError;

class BitmapErrorListener
        implements com.android.volley.Response.ErrorListener
{
    final ImageManager manager;

    private final BitmapCallback callback;

    BitmapErrorListener(ImageManager imagemanager, BitmapCallback bitmapcallback)
    {
        manager = imagemanager;
        callback = bitmapcallback;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        Logger.log("ImageLoader", volleyerror.getMessage(), volleyerror);

        if (callback != null)
        {
            callback.onBitmapLoaded(null);
        }
    }
}
