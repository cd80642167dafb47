/*
 * Shows each CityOrJobBean as a button. A checked item is drawn in white on the big title
 * background and disabled, and the others use the main color on the small background. Rows reuse
 * convertView, and child lookups go through ViewTagCache.
 */
package com.dalroro.fun.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalroro.android.common.BaseListAdapter;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.CityOrJobBean;
import com.dalroro.fun.utils.ViewTagCache;
import com.dalroro.fun.widget.material.MaterialTextView;

import java.util.List;

public class CityAdapter extends BaseListAdapter {

    public CityAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = convertView;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.item_button, parent, false);
        }

        CityOrJobBean cityBean = (CityOrJobBean) getItem(position);
        MaterialTextView button = (MaterialTextView) ViewTagCache.findCachedView(contentView, R.id.button);

        button.setText(cityBean.name);
        // The tag holds the city id, so a click handler can read it from the view.
        button.setTag(cityBean.id);
        // Text color, enabled state and background are each set in both cases, so a recycled
        // button never keeps the previous city's look.
        button.setTextColor(cityBean.isChecked ? 0xFFFFFFFF : getColor(R.color.main_color));
        button.setEnabled(cityBean.isChecked ? false : true);
        button.setBackgroundResource(cityBean.isChecked ? R.drawable.btn_big_title : R.drawable.btn_small);
        // The part-click listener receives the bean with part id 0.
        bindPartClickListener(button, cityBean, 0);

        return contentView;
    }
}
