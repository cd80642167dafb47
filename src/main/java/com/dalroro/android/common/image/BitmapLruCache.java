/*
 * An LruCache of bitmaps by key whose size is counted in bytes rather than entries.
 */
package com.dalroro.android.common.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The memory cache of BitmapMemoryCache; its size counts the bitmaps' bytes.
 */
class BitmapLruCache extends LruCache<String, Bitmap>
{
    final BitmapMemoryCache cache;

    BitmapLruCache(BitmapMemoryCache cache, int maxBytes)
    {
        super(maxBytes);
        this.cache = cache;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap)
    {
        // Bytes per row times rows, so maxBytes is a byte budget.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
