/*
 * Lists integral records as a timeline, reusing rows through an IntegralRecordHolder kept as each
 * row's tag. A record whose id is -170 is drawn as a time row. Every other record is drawn as a
 * name with a signed, coloured integral value.
 */
package com.dalroro.fun.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalroro.android.common.BaseListAdapter;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.IntegralRecordsBean;

import java.util.List;

public class IntegralRecordAdapter extends BaseListAdapter {
	public IntegralRecordAdapter(Context context, List items) {
		super(context, items);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// view缓存

		IntegralRecordHolder holder = null;
		// The holder is built and tagged only when a row is inflated here, so the tag on any
		// recycled row is always one of these holders.
		if (convertView == null) {
			holder = new IntegralRecordHolder();
			convertView = inflater.inflate(R.layout.item_integral_records,
					parent, false);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.s_integral_r_time);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.s_integral_r_name);
			holder.integralView = (TextView) convertView
					.findViewById(R.id.s_integral_r_value);
			convertView.setTag(holder);
		} else {
			holder = (IntegralRecordHolder) convertView.getTag();
		}
		IntegralRecordsBean record = (IntegralRecordsBean) getItem(position);

		// Time rows hide line_left and show only the record's time text.
		if (record.getId() == -170) {// 时间记录
			convertView.findViewById(R.id.line_left).setVisibility(View.GONE);
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(record.getTime());

		} else {
			// Other rows set line_left and the time view explicitly, since a reused row may last
			// have held a time record.
			convertView.findViewById(R.id.line_left).setVisibility(
					View.VISIBLE);
			holder.timeView.setVisibility(View.GONE);

			holder.nameView.setText(record.getName());
			// Negative values already carry their minus sign and are shown in red, so -20 gives
			// "-20".
			if (record.getIntegral() < 0) {// 如果是负数，显示红色
				holder.integralView.setText(record.getIntegral() + "");
				holder.integralView.setTextColor(context.getResources()
						.getColor(R.color.red));
			} else {
				// Zero and positive values get a leading plus and green, so 5 gives "+5" and 0
				// gives "+0".
				holder.integralView.setText("+" + record.getIntegral());
				holder.integralView.setTextColor(context.getResources()
						.getColor(R.color.green));
			}
		}

		return convertView;
	}
}
