/*
 * Decodes an image from Volley's disk cache in the background and shows it in an ImageView.
 * doInBackground calls ImageManager.decodeCachedBitmap off the main thread. onPostExecute runs on
 * the main thread, checks that the view still wants this URL, then sets the bitmap and stores it
 * in the shared memory cache under cacheKey, so later displayImageWithSize calls can skip
 * decoding.
 */
package com.dalroro.android.common.image;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.dalroro.android.common.IdRes;
import com.dalroro.android.common.utils.Logger;

class CacheBitmapTask
        extends AsyncTask
{
    final ImageManager manager;

    private final String url;
    private final ImageView view;
    /**
     * Built from the URL and the size, so the memory cache holds one entry for each URL and size.
     */
    private final String cacheKey;
    private final int placeholderRes;
    private final int maxWidth;

    CacheBitmapTask(ImageManager imagemanager, String url, ImageView view, String cacheKey, int placeholderRes, int maxWidth)
    {
        manager = imagemanager;
        this.url = url;
        this.view = view;
        this.cacheKey = cacheKey;
        this.placeholderRes = placeholderRes;
        this.maxWidth = maxWidth;
    }

    protected Object doInBackground(Object params[])
    {
        return manager.decodeCachedBitmap(url, maxWidth);
    }

    protected void onPostExecute(Object result)
    {
        super.onPostExecute(result);

        Bitmap bitmap = (Bitmap) result;

        // A view retagged to another URL is left to that URL's load; a failed decode gets the
        // placeholder.
        if (!url.equals(view.getTag(IdRes.img_load_tag)))
        {
            return;
        } else if (bitmap == null)
        {
            view.setImageResource(placeholderRes);
        } else
        {
            Logger.log((new StringBuilder()).append(bitmap.getWidth()).append("x").append(bitmap.getHeight()).append("\u4ECE\u7F13\u5B58\u4E2D\u8BFB\u53D6 ").append(url).toString());
            // Marks the view as loaded with the same tag the network path sets.
            view.setTag(IdRes.img_load_success, true);
            view.setImageBitmap(bitmap);
            ImageManager.memoryCache.putBitmap(cacheKey, bitmap);
        }
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
    }
}
