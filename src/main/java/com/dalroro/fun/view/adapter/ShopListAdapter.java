/*
 * Lists wares with name, thumbnail, integral cost and intro, caching child views in a
 * ShopViewHolder stored as the row tag. The click listener is bound to the inner R.id.content
 * layout rather than the whole row, with the bean and part id 0.
 */
package com.dalroro.fun.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalroro.android.common.BaseListAdapter;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.ShopBean;

import java.util.List;

public class ShopListAdapter extends BaseListAdapter {

    public ShopListAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created only along with a new row, so any recycled row carries the
        // ShopViewHolder this method set as its tag.
        ShopViewHolder holder = null;
        if (convertView == null) {
            holder = new ShopViewHolder(this);
            convertView = inflater.inflate(R.layout.item_ware, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.ware_name);
            holder.count = (TextView) convertView.findViewById(R.id.ware_count);
            holder.intro = (TextView) convertView.findViewById(R.id.pro_intro);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.ware_thumbnail);
            convertView.setTag(holder);
        } else {
            holder = (ShopViewHolder) convertView.getTag();
        }

        ShopBean shopBean = (ShopBean) getItem(position);
        // The holder doesn't cache this view, so it is looked up on every bind.
        RelativeLayout content = (RelativeLayout) convertView.findViewById(R.id.content);

        holder.name.setText(shopBean.wareName);
        displayImage(shopBean.thumbnail, holder.thumbnail, R.drawable.def_square);
        // Appending "" turns the integral count into text; for intro, a null shows as "null".
        holder.count.setText(shopBean.convertIntegrals + "");
        holder.intro.setText(shopBean.intro + "");

        bindPartClickListener(content, shopBean, 0);

        return convertView;
    }
}
