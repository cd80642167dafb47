/*
 * Fills business type cells with a name and an icon. Two special type ids use bundled drawables,
 * and every other id has its logo loaded from the bean.
 */
package com.dalroro.fun.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalroro.android.common.BaseListAdapter;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.BusinessTypeBean;
import com.dalroro.fun.utils.ViewTagCache;

import java.util.List;

public class BusinessTypeAdapter extends BaseListAdapter {

	public BusinessTypeAdapter(Context context, List items) {
		super(context, items);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The cell is inflated only when no recycled view is offered.
		if (convertView == null) {
			// view缓存
			convertView = inflater.inflate(R.layout.item_business_type,
					parent, false);
		}
		ImageView logoView = (ImageView) ViewTagCache.findCachedView(
				convertView, R.id.s_type_logo);
		TextView nameView = (TextView) ViewTagCache.findCachedView(
				convertView, R.id.s_type_name);
		BusinessTypeBean businessTypeBean = (BusinessTypeBean) getItem(position);
		nameView.setText(businessTypeBean.name);
		long id = businessTypeBean.id;
		// An id of -2 shows allshop_icon and -1 shows nearby_icon; any other id, including 0, goes
		// to displayImage.
		if (id == -2) {
			logoView.setImageResource(R.drawable.allshop_icon);
		} else if (id == -1) {
			logoView.setImageResource(R.drawable.nearby_icon);
		} else {

			// user_head_icon is passed as the fallback drawable for the loaded logo.
			displayImage(businessTypeBean.logo, logoView,
					R.drawable.user_head_icon);
		}

		// The listener is bound to the logo view only, not the whole cell, with the bean and 0.
		bindPartClickListener(logoView, businessTypeBean, 0);
		return convertView;
	}
}
