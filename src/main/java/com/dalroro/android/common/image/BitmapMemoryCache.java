/*
 * In-memory bitmap cache keyed by string, backed by an LRU cache and shared by Volley's
 * ImageLoader and ImageManager.
 */
package com.dalroro.android.common.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapMemoryCache
        implements com.android.volley.toolbox.ImageLoader.ImageCache
{
    private LruCache lruCache;
    final ImageManager manager;

    public BitmapMemoryCache(ImageManager imagemanager)
    {
        manager = imagemanager;
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // The size limit is an eighth of the maximum heap in bytes; for example, a 64 MB heap
        // gives 8388608.
        lruCache = new BitmapLruCache(this, maxMemory / 8);
    }

    public Bitmap getBitmap(String url)
    {
        return (Bitmap) lruCache.get(url);
    }

    public void putBitmap(String url, Bitmap bitmap)
    {
        lruCache.put(url, bitmap);
    }
}
