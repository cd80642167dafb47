/*
 * List adapter for the job-or-city picker that renders each CityOrJobBean as one text row. A row
 * shows a right arrow only when the bean has children, meaning a tap on it opens a deeper level.
 * Each row is wired to the base adapter's part-click binding, which is how taps reach the
 * activity's item listener.
 */
package com.dalroro.fun.view.my;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalroro.android.common.BaseListAdapter;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.CityOrJobBean;
import com.dalroro.fun.utils.ViewTagCache;

import java.util.List;

class CityOrJobAdapter extends BaseListAdapter {
    Drawable arrowDrawable;
    final SelectJobsOrCityActivity activity;

    public CityOrJobAdapter(SelectJobsOrCityActivity selectJobsOrCityActivity, Context context, List list) {
        super(context, list);
        this.activity = selectJobsOrCityActivity;
        this.arrowDrawable = context.getResources().getDrawable(R.drawable.item_arrow);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set once
        // here to its minimum size; without this the arrow would have zero size.
        this.arrowDrawable.setBounds(0, 0, this.arrowDrawable.getMinimumWidth(), this.arrowDrawable.getMinimumHeight());
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.activity_simple_item, viewGroup, false);
        }
        TextView textView = (TextView) ViewTagCache.findCachedView(view, R.id.textview);
        CityOrJobBean cityOrJobBean = (CityOrJobBean) getItem(position);
        textView.setText(cityOrJobBean.name);
        // Both branches set the drawables because convertView is reused: a row that once showed an
        // arrow would keep it for a leaf item otherwise.
        if (cityOrJobBean.hasChild) {
            textView.setCompoundDrawables(null, null, this.arrowDrawable, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
        // The row and its bean go to the base class's part-click binding with part 0.
        bindPartClickListener(view, cityOrJobBean, 0);
        return view;
    }
}
