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
        // The limit is an eighth of the heap ceiling: 268,435,456 bytes gives 33,554,432.
        int i = (int) Runtime.getRuntime().maxMemory();
        lruCache = new BitmapLruCache(this, i / 8);
    }

    public Bitmap getBitmap(String s)
    {
        return (Bitmap) lruCache.get(s);
    }

    public void putBitmap(String s, Bitmap bitmap)
    {
        lruCache.put(s, bitmap);
    }
}
