/*
 * Shows each ShopBean with title, intro, validity range and thumbnail, plus a status label. Status
 * 1 reads as used and -1 as expired, both in the main color. Any other value reads as unused in
 * grey. Rows reuse convertView and ViewTagCache, and each row is bound to the part-click listener
 * with the item and part id 0.
 */
package com.dalroro.fun.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalroro.android.common.BaseListAdapter;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.ShopBean;
import com.dalroro.fun.utils.ViewTagCache;

import java.util.List;

public class ShopAdapter extends BaseListAdapter {

    public ShopAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = convertView;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.item_shop, parent, false);
        }

        ShopBean item = (ShopBean) getItem(position);
        TextView titleText = (TextView) ViewTagCache.findCachedView(contentView, R.id.ware_title);
        TextView introText = (TextView) ViewTagCache.findCachedView(contentView, R.id.intro);
        TextView validityText = (TextView) ViewTagCache.findCachedView(contentView, R.id.validity);
        ImageView logoView = (ImageView) ViewTagCache.findCachedView(contentView, R.id.thumbnail);

        titleText.setText(item.title);
        introText.setText(item.intro);
        // The begin and end values are concatenated as they are, so a null field appears as the
        // text "null".
        validityText.setText("有效期：" + item.beginValidity + "至" + item.endValidity);
        // R.drawable.def_square is passed as the default image for the thumbnail.
        displayImage(item.thumbnail, logoView, R.drawable.def_square);

        TextView statusView = (TextView) ViewTagCache.findCachedView(contentView, R.id.ware_status);
        // Every branch sets both text and color, so a recycled row never keeps the previous item's
        // status style.
        if (item.status == 1) {
            statusView.setText("已使用");
            statusView.setTextColor(context.getResources().getColor(R.color.main_color));
        } else
            if (item.status == -1) {
                statusView.setText("已过期");
                statusView.setTextColor(context.getResources().getColor(R.color.main_color));
            } else {
                statusView.setText("未使用");
                statusView.setTextColor(context.getResources().getColor(R.color.material_grey_400));
            }

        bindPartClickListener(contentView, item, 0);

        return contentView;
    }
}
