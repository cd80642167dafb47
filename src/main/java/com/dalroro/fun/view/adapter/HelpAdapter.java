/*
 * Lists help entries by name, binding each recycled row from the bean at its position. Only the
 * first row shows its header layout and status view. Every row except the last indents its
 * R.id.divider view on the left by the view margin, and the last row has no padding.
 */
package com.dalroro.fun.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalroro.android.common.BaseListAdapter;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.HelpBean;
import com.dalroro.fun.utils.ViewTagCache;

import java.util.List;

public class HelpAdapter extends BaseListAdapter {

    /**
     * Field initializers run after the base constructor, so this relies on the inherited context
     * already being set.
     */
    private int padding = context.getResources().getDimensionPixelOffset(R.dimen.view_margin);

    public HelpAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = convertView;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.item_help, parent, false);
        }

        TextView titleView = (TextView) ViewTagCache.findCachedView(contentView, R.id.tv_title);
        TextView descView = (TextView) ViewTagCache.findCachedView(contentView, R.id.divider);
        TextView statusView = (TextView) ViewTagCache.findCachedView(contentView, R.id.tv_status);


        // Both branches set the padding, so a recycled row never keeps another position's indent.
        // With 4 items, only position 3 gets zero padding.
        if (getCount() - 1 != position) {
            descView.setPadding(padding, 0, 0, 0);
        } else {
            descView.setPadding(0, 0, 0, 0);
        }

        // Visibility is likewise set in both branches, because a row that was first can be
        // recycled to a later position.
        if (position == 0) {
            contentView.findViewById(R.id.layout).setVisibility(View.VISIBLE);
            statusView.setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.layout).setVisibility(View.GONE);
            statusView.setVisibility(View.GONE);
        }
        HelpBean item = (HelpBean) getItem(position);

        // A null item skips setting the title.
        if (item != null) {
            titleView.setText(item.name);
        }


        return contentView;
    }
}
