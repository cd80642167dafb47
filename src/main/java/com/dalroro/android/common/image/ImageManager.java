/*
 * Loads network images into ImageViews or bitmap callbacks through one Volley request queue, using
 * Volley's disk cache plus an in-memory LRU cache. displayImageWithSize takes one of three paths:
 * a memory cache hit, a decode from the disk cache through CacheBitmapTask, or a network fetch
 * through ImageLoader with NetworkImageListener. Each view is tagged with its URL so that late
 * results for a reused view can be told apart. getInstance must be called first, because the
 * constructor reads the static context.
 */
package com.dalroro.android.common.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dalroro.android.common.IdRes;
import com.dalroro.android.common.utils.ImageUtils;
import com.dalroro.android.common.utils.StringUtils;
import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.util.concurrent.Executors;

public class ImageManager {

    private static ImageManager instance;

    /**
     * Every getInstance call overwrites this context, but the queue is built only from the first
     * one; later contexts are used only for the screen-size lookups.
     */
    private static Context context;

    private RequestQueue requestQueue;

    private ImageLoader imageLoader;

    /**
     * Static so that CacheBitmapTask can write decoded bitmaps into it.
     */
    static BitmapMemoryCache memoryCache;

    private ImageManager() {
        requestQueue = Volley.newRequestQueue(context);

        memoryCache = new BitmapMemoryCache(this);

        imageLoader = new ImageLoader(requestQueue, memoryCache);
    }

    public static synchronized ImageManager getInstance(Context context) {
        ImageManager.context = context;

        if (instance == null) {
            instance = new ImageManager();
        }

        return instance;
    }

    /**
     * Memory cache key; for example, width 720, height 1280 and url u give "#W720#H1280u", so the
     * same URL at other sizes is cached separately.
     */
    private String buildCacheKey(String url, int width, int height) {
        return new StringBuilder(url.length() + 12).append("#W").append(width).append("#H").append(height).append(url).toString();
    }

    /**
     * 从缓存中读取bitmap
     *
     * @param requestUrl 网络路径
     * @param screenWith 最大宽度
     */
    public Bitmap decodeCachedBitmap(String requestUrl, final int screenWith) {
        // Returns null when the URL is not in Volley's disk cache. The decode takes two passes:
        // the first reads only the bounds to choose inSampleSize, and the second decodes the
        // pixels.
        Bitmap bitmap = null;
        Cache.Entry entry = requestQueue.getCache().get(requestUrl);

        if (entry != null && entry.data != null) {
            byte[] data = entry.data;

            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inJustDecodeBounds = true;

            BitmapFactory.decodeByteArray(data, 0, data.length, options);

            int width = options.outWidth;         //获取到原始图片的宽

            float scale;

            if (width > screenWith) {
                scale = width / Float.parseFloat(screenWith + "");
                // The truncated ratio becomes the sample size: width 2000 for 720 gives 2.77, so
                // 2, and the decoded width of 1000 is then scaled to 720 below.
                options.inSampleSize = (int) scale;
            } else {
                options.inSampleSize = 1;
            }

            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

            // Scale to exactly screenWith and keep the aspect ratio: 500x300 becomes 480x288.
            // Data that is no image decodes to null, which is returned as is.
            if (bitmap != null && bitmap.getWidth() > screenWith) {                                       //Scale
                scale = bitmap.getWidth() / Float.parseFloat(screenWith + "");
                bitmap = Bitmap.createScaledBitmap(bitmap, screenWith, (int) (bitmap.getHeight() / scale), true);
            }
        }

        return bitmap;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * On Honeycomb and later the task runs on a new cached thread pool so that decodes can run in
     * parallel; older systems use plain execute.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void executeTask(AsyncTask task, Object... params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(Executors.newCachedThreadPool(), params);
        } else {
            task.execute(params);
        }
    }

    /**
     * Fetches the image through Volley as an RGB_565 bitmap bounded by maxWidth and maxHeight,
     * without the memory cache or any view. The callback, which may be null, gets null for an
     * empty URL or an error.
     */
    public void requestBitmap(String url, int maxWidth, int maxHeight, BitmapCallback callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null)
                callback.onBitmapLoaded(null);
            return;
        }

        ImageRequest request = new ImageRequest(url,
                new BitmapResponseListener(this, callback),
                maxWidth, maxHeight,
                Bitmap.Config.RGB_565,
                new BitmapErrorListener(this, callback));
        requestQueue.add(request);
    }

    /**
     * Uses the screen size from the last context passed to getInstance as the bound.
     */
    public void displayImage(String networkUrl, ImageView imageView, int defaultRes) {
        int screenWidth = ImageUtils.getScreenWidth(context);
        int screenHeight = ImageUtils.getScreenHeight(context);

        displayImageWithSize(networkUrl, imageView, defaultRes, screenWidth, screenHeight);
    }

    public void displayImageWithSize(String networkUrl, ImageView imageView, int defaultRes, int maxWidth, int maxHeight) {
        // Strings with no host, such as local file paths, show the placeholder at once.
        if (StringUtils.isEmpty(networkUrl) || Uri.parse(networkUrl).getHost() == null) {
            imageView.setImageResource(defaultRes);
            return;
        }

        // The view is tagged before any async work so that late results for an older URL can be
        // recognized.
        imageView.setTag(IdRes.img_load_tag, networkUrl);
        Cache.Entry entry = requestQueue.getCache().get(networkUrl);
        // The disk cache is checked first, so cached images are decoded locally at maxWidth
        // instead of going through ImageLoader.
        if (entry != null && entry.data != null) {
            //exist this url in cache

            String cacheKey = buildCacheKey(networkUrl, maxWidth, maxHeight);

            Bitmap bitmap = memoryCache.getBitmap(cacheKey);

            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                executeTask(new CacheBitmapTask(this, networkUrl, imageView, cacheKey, defaultRes, maxWidth));
            }
        } else {
            ImageLoader.ImageContainer container = imageLoader
                    .get(networkUrl,
                            new NetworkImageListener(this, networkUrl, imageView, defaultRes, maxWidth),
                            maxWidth, maxHeight);

            // ImageLoader returns a bitmap at once only when it already holds one; otherwise the
            // placeholder shows until NetworkImageListener delivers.
            if (container != null && container.getBitmap() != null) {
                imageView.setImageBitmap(ImageUtils.scaleToWidth(container.getBitmap(), maxWidth));
                imageView.setTag(IdRes.img_load_success, true);
            } else {
                imageView.setImageResource(defaultRes);
            }
        }
    }
}
