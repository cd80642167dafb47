/*
 * ImageLoader listener for the network path of displayImageWithSize. On success it scales the
 * bitmap to maxWidth, shows it and marks the view loaded; on an error or an empty response it
 * shows the placeholder.
 */
package com.dalroro.android.common.image;

import android.widget.ImageView;

import com.dalroro.android.common.IdRes;
import com.dalroro.android.common.utils.ImageUtils;
import com.dalroro.android.common.utils.Logger;
import com.android.volley.VolleyError;

class NetworkImageListener
        implements com.android.volley.toolbox.ImageLoader.ImageListener
{
    final ImageManager manager;
    private final String url;
    private final ImageView view;
    private final int placeholderRes;
    private final int maxWidth;

    NetworkImageListener(ImageManager imagemanager, String url, ImageView view, int placeholderRes, int maxWidth)
    {
        manager = imagemanager;
        this.url = url;
        this.view = view;
        this.placeholderRes = placeholderRes;
        this.maxWidth = maxWidth;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        Logger.logError("ImageLoader", (new StringBuilder()).append("NetworkResponse Error ").append(url).toString());
        view.setImageResource(placeholderRes);
    }

    public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer imagecontainer, boolean isImmediate)
    {
        // Volley also calls this at once with a null bitmap while the request is pending, which
        // shows the placeholder. A view retagged to another URL gets the placeholder here, whereas
        // CacheBitmapTask leaves such a view untouched.
        if (imagecontainer.getBitmap() == null || !view.getTag(IdRes.img_load_tag).equals(url))
        {
            view.setImageResource(placeholderRes);
        } else
        {
            view.setImageBitmap(ImageUtils.scaleToWidth(imagecontainer.getBitmap(), maxWidth));
            view.setTag(IdRes.img_load_success, Boolean.valueOf(true));
        }
    }
}
