/*
 * Holds a ware row's thumbnail, name, count and intro views, which ShopListAdapter reuses across
 * binds, along with a reference to that adapter.
 */
package com.dalroro.fun.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShopViewHolder {
final ShopListAdapter adapter;

    ShopViewHolder(ShopListAdapter shopListAdapter) {
        this.adapter = shopListAdapter;
    }
ImageView thumbnail;
    TextView name;
    TextView count;
    TextView intro;
}
