/*
 * Fills task rows with the title, the forwarding income, an image, an exhausted marker, the
 * additional integrals text and a divider. Row views are reused when offered, and each visible
 * part is set in both states so recycled rows carry nothing over. The divider of the last row can
 * be hidden through a flag given at construction.
 */
package com.dalroro.fun.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalroro.android.common.BaseListAdapter;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.utils.ViewHolder;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.TaskBean;

import java.util.List;

public class TaskAdapter extends BaseListAdapter {

	/**
	 * When true, the final row's divider is made INVISIBLE.
	 */
	boolean hideLastDivider;

	public TaskAdapter(Context context, List items, boolean hide) {
		super(context, items);
		hideLastDivider = hide;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_task, parent, false);
		}
		TaskBean task = (TaskBean) getItem(position);

		setViewText(convertView, R.id.s_task_title, task.name);

		// The income number is turned into text by appending "".
		setViewText(convertView, R.id.s_task_income,
				task.forwardIntegral + "");

		ImageView img = (ImageView) ViewHolder.findCachedView(convertView,
				R.id.s_task_image);
		displayImage(task.image, img, R.drawable.business_h);

		ImageView exhausted = (ImageView) ViewHolder.findCachedView(
				convertView, R.id.s_task_exhausted);
		// The exhausted marker shows once surplusIntegral reaches 0 or below, so both 0 and -3
		// show it.
		if (task.surplusIntegral <= 0) {
			exhausted.setVisibility(View.VISIBLE);
		} else {
			exhausted.setVisibility(View.GONE);
		}

		// Empty additional integrals text is replaced with "无".
		setViewText(convertView, R.id.s_task_additional,
				!StringUtils.isEmpty(task.additionalIntegrals) ? task.additionalIntegrals
						: "无");

		// The last row is the one at getCount() - 1, so with 5 items position 4 loses its divider
		// only when the flag is set.
		if (position == getCount() - 1 && hideLastDivider) {
			ViewHolder.findCachedView(convertView, R.id.s_divider_line)
					.setVisibility(View.INVISIBLE);
		} else {
			ViewHolder.findCachedView(convertView, R.id.s_divider_line)
					.setVisibility(View.VISIBLE);
		}

		// The listener is bound to the whole row with the task and 0.
		bindPartClickListener(convertView, task, 0);
		return convertView;

	}
}
