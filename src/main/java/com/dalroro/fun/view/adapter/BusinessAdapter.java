/*
 * Fills business list rows with the name, the area, the subject, a marker for integral use and a
 * logo. Row views are reused when convertView is passed in. Every view field is set again on each
 * call, so nothing shown carries over from the business that last used the row.
 */
package com.dalroro.fun.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalroro.android.common.BaseListAdapter;
import com.dalroro.android.common.image.ImageManager;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.BusinessBean;
import com.dalroro.fun.utils.ViewTagCache;

import java.util.List;

public class BusinessAdapter extends BaseListAdapter {

	/**
	 * Taken from ImageManager.getInstance with this adapter's context and used only for logos.
	 */
	private ImageManager imageManager;

	public BusinessAdapter(Context context, List items) {
		super(context, items);
		imageManager = ImageManager.getInstance(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated only when there is no recycled row to reuse; the parent is passed
		// without attaching.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_business, parent,
					false);
		}

		// 为内容赋值
		BusinessBean business = (BusinessBean) getItem(position);
		// Child views are looked up by id through ViewTagCache rather than findViewById.
		TextView nameView = (TextView) ViewTagCache.findCachedView(
				convertView, R.id.s_name);
		TextView areaView = (TextView) ViewTagCache.findCachedView(
				convertView, R.id.s_business_area);
		TextView subjectView = (TextView) ViewTagCache.findCachedView(
				convertView, R.id.s_business_subject);

		nameView.setText(business.name);
		// A business without an address hides the area, as one without an area does.
		if (business.address != null) {
			// An area that StringUtils.isEmpty accepts is hidden with INVISIBLE, so the row layout
			// keeps its space.
			if (!StringUtils.isEmpty(business.address.area)) {
				areaView.setText(business.address.area);
				areaView.setVisibility(View.VISIBLE);
			} else {
				areaView.setVisibility(View.INVISIBLE);
			}
		} else {
			areaView.setVisibility(View.INVISIBLE);
		}

		subjectView.setText(business.subject);

		// 积分显示标识符
		if (business.integralConsume) {
			// The integral marker is set in both branches, because a reused row may still show the
			// previous business's marker.
			ViewTagCache.findCachedView(convertView, R.id.s_business_ic)
					.setVisibility(View.VISIBLE);
		} else {
			ViewTagCache.findCachedView(convertView, R.id.s_business_ic)
					.setVisibility(View.INVISIBLE);
		}

		ImageView logoView = (ImageView) ViewTagCache.findCachedView(
				convertView, R.id.s_business_logo);
		// The logo is loaded by ImageManager, with business_h passed as the fallback drawable.
		imageManager.displayImage(business.logo, logoView,
				R.drawable.business_h);

		// The click listener is bound to the whole row with the bean and the value 0.
		bindPartClickListener(convertView, business, 0);

		return convertView;
	}

}
