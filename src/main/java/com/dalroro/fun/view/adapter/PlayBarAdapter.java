/*
 * Renders each PlayBarBean as a row with logo, name and intro. Rows reuse convertView and cache
 * child lookups through ViewTagCache. The whole row is bound to the base adapter's part-click
 * listener with the bean and part id 0.
 */
package com.dalroro.fun.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalroro.android.common.BaseListAdapter;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.PlayBarBean;
import com.dalroro.fun.utils.ViewTagCache;

import java.util.List;

public class PlayBarAdapter extends BaseListAdapter {

    public PlayBarAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayBarBean playBarBean = (PlayBarBean) getItem(position);
        View contentView = convertView;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.item_play_bar, parent, false);
        }

        ImageView logoView = (ImageView) ViewTagCache.findCachedView(contentView, R.id.logo);
        TextView nameView = (TextView) ViewTagCache.findCachedView(contentView, R.id.tv_title);
        TextView intro = (TextView) ViewTagCache.findCachedView(contentView, R.id.content);

        // The logo loads through the base adapter's displayImage with 0 as the third argument.
        displayImage(playBarBean.logo, logoView, 0);
        nameView.setText(playBarBean.name);
        intro.setText(playBarBean.intro);

        // Rebinding on every call makes the listener carry the bean now shown in this recycled
        // row.
        bindPartClickListener(contentView, playBarBean, 0);
        return contentView;
    }

}
