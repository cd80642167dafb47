/*
 * Fills rows for nearby businesses with the name, the area, a distance band, a logo and an
 * integral marker. Child views are found once per inflated row and kept in a NearbyBusinessHolder
 * set as the row's tag, so recycled rows skip the lookups. The distance bands are chosen from the
 * business's ranges value.
 */
package com.dalroro.fun.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalroro.android.common.BaseListAdapter;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.BusinessBean;
import com.dalroro.fun.utils.ViewTagCache;

import java.util.List;

/**
 * 附近商户列表适配器
 */
public class NearbyBusinessAdapter extends BaseListAdapter {

	public NearbyBusinessAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A holder is created only alongside a newly inflated row; recycled rows reuse the holder
		// from their tag.
		NearbyBusinessHolder holder = null;

		// view缓存
		if (convertView == null) {
			holder = new NearbyBusinessHolder();
			convertView = inflater.inflate(R.layout.item_nearby_business,
					parent, false);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.s_name);
			// addressView is bound to s_business_subject, and it shows the address area rather
			// than the subject.
			holder.addressView = (TextView) convertView
					.findViewById(R.id.s_business_subject);
			holder.rangeView = (TextView) convertView
					.findViewById(R.id.s_business_range);
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.s_business_logo);
			holder.integralIcon = (ImageView) convertView
					.findViewById(R.id.s_business_ic);
			convertView.setTag(holder);
		} else {
			holder = (NearbyBusinessHolder) convertView.getTag();
		}

		// 为内容赋值
		BusinessBean business = (BusinessBean) getItem(position);
		holder.nameView.setText(business.name);

		if (business.address != null) {
			// A non-empty area is shown; an empty one is set INVISIBLE, keeping its space.
			if (!StringUtils.isEmpty(business.address.area)) {
				holder.addressView.setText(business.address.area);
				holder.addressView.setVisibility(View.VISIBLE);
			} else {
				holder.addressView.setVisibility(View.INVISIBLE);
			}
		}

		// Both distance views are reset to VISIBLE first, because the zero case below hides them
		// and rows are recycled.
		holder.rangeView.setVisibility(View.VISIBLE);
		convertView.findViewById(R.id.s_business_area).setVisibility(
				View.VISIBLE);
		// A ranges value of 0 clears the distance and hides it along with s_business_area.
		if (business.ranges == 0) {
			holder.rangeView.setText("");
			holder.rangeView.setVisibility(View.INVISIBLE);
			convertView.findViewById(R.id.s_business_area).setVisibility(
					View.INVISIBLE);
		} else if (business.ranges < 50) {
			// The bands compare ranges with 50, 100, 500, 1000, 2000 and 5000. The first test is
			// strict and the rest are inclusive, so 49 gives "50米以内", 50 and 100 give "100米以内",
			// 750 gives "1千米以内", and 6000 gives "5千米以外". Negative values fall into the first band.
			holder.rangeView.setText("50米以内");

		} else if (business.ranges <= 100) {
			holder.rangeView.setText("100米以内");

		} else if (business.ranges <= 500) {
			holder.rangeView.setText("500米以内");

		} else if (business.ranges <= 1000) {
			holder.rangeView.setText("1千米以内");

		} else if (business.ranges <= 2000) {
			holder.rangeView.setText("2千米以内");

		} else if (business.ranges <= 5000) {
			holder.rangeView.setText("5千米以内");

		} else {
			holder.rangeView.setText("5千米以外");

		}

		// The logo is loaded with business_h passed as the fallback drawable.
		displayImage(business.logo, holder.logoView, R.drawable.business_h);

		// 积分显示标识符
		if (business.integralConsume) {
			// The marker is set in both branches so a recycled row drops the previous business's
			// state.
			holder.integralIcon.setVisibility(View.VISIBLE);
		} else {
			holder.integralIcon.setVisibility(View.INVISIBLE);
		}

		// The listener is bound to the whole row with the bean and 0.
		bindPartClickListener(convertView, business, 0);
		return convertView;
	}
}
