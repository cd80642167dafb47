/*
 * Renders PlayBarBean entries as menu rows showing the button label, intro and logo, reusing
 * convertView and ViewTagCache. A divider shows under every row except the last two. The whole row
 * is bound to the part-click listener with the bean and part id 0.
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

public class PlayBarButtonAdapter extends BaseListAdapter {
    boolean showFooter;

    public PlayBarButtonAdapter(Context context, List dataList, boolean showFooter) {
        super(context, dataList);
        this.showFooter = showFooter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = convertView;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.item_playbar, parent, false);
        }
        PlayBarBean item = (PlayBarBean) getItem(position);
        TextView buttonTextView = (TextView) ViewTagCache.findCachedView(contentView, R.id.tv_title);
        TextView introView = (TextView) ViewTagCache.findCachedView(contentView, R.id.introduction);
        ImageView logoView = (ImageView) ViewTagCache.findCachedView(contentView, R.id.menuImg);
        buttonTextView.setText(item.button);
        introView.setText(item.intro);
        displayImage(item.logo, logoView, 0);

        // With 5 items, positions 3 and 4 hide the divider and 0 to 2 show it. With 1 item,
        // getCount()-2 is -1, so position 0 hides it. Both branches set visibility because rows
        // are recycled.
        if (position >= getCount() - 2) {
            ViewTagCache.findCachedView(contentView, R.id.divider).setVisibility(View.GONE);
        } else {
            ViewTagCache.findCachedView(contentView, R.id.divider).setVisibility(View.VISIBLE);
        }



        bindPartClickListener(contentView, item, 0);
        return contentView;
    }
}
