/*
 * Builds the rows of a group member list in one of three forms: a placeholder when emptyMarker is
 * negative, a group summary header at position 0 when that item carries a top bean, and otherwise
 * a member row. Each call inflates a fresh view and does not reuse convertView. The showIntegral
 * flag chooses whether member rows show each member's integral or an inviter label.
 */
package com.dalroro.fun.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalroro.android.common.BaseListAdapter;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.GroupBean;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.ViewTagCache;

import java.util.List;

public class GroupUserAdapter extends BaseListAdapter {
	/**
	 * Public field that callers change directly; it is checked on every getView call, before any
	 * item is read.
	 */
	public long emptyMarker = 0;
	/**
	 * Fixed at construction; it selects the label mode for member rows.
	 */
	private boolean showIntegral = false;

	public GroupUserAdapter(Context context, List items, boolean showIntegral) {
		super(context, items);
		this.showIntegral = showIntegral;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A negative emptyMarker shows the placeholder; the item list is not read in that case.
		if (emptyMarker < 0) {// 如果是空的话，显示emptyView
			// The placeholder row is given a white background and the empty_friend icon with a
			// fixed hint text.
			convertView = inflater.inflate(R.layout.empty_view, parent, false);
			convertView.setBackgroundColor(Color.WHITE);
			ImageView image = (ImageView) convertView
					.findViewById(R.id.s_empty_view_icon);
			image.setImageResource(R.drawable.empty_friend);
			TextView txt = (TextView) convertView
					.findViewById(R.id.s_empty_view_txt);
			txt.setText("您还没有玩友哦,赶紧点击右上角邀请吧");
			return convertView;
		}

		final UserBean bean = (UserBean) getItem(position);
		// Only the first position can become the summary header, and only if that item's
		// getTopBean returns non-null.
		if (position == 0 && bean.getTopBean() != null) {
			convertView = inflater.inflate(R.layout.item_group_top, parent,
					false);
			GroupBean topBean = bean.getTopBean();

			TextView rankingView = (TextView) convertView
					.findViewById(R.id.s_ranking);
			TextView integralSumView = (TextView) convertView
					.findViewById(R.id.s_integral);
			TextView userCountView = (TextView) convertView
					.findViewById(R.id.s_user_count);

			// A positive ranking is shown with a suffix, so 3 gives "3名". A ranking of 0 or below
			// shows the not-yet-ranked message instead.
			if (topBean.ranking > 0) {
				rankingView.setText(topBean.ranking + "名");
			} else {
				rankingView.setText("您还未排上名哦");
			}
			// Appending "" turns the numeric totals into text.
			integralSumView.setText(topBean.integralSum + "");
			userCountView.setText(topBean.userCount + "");

		} else {
			// view缓存
			convertView = inflater.inflate(R.layout.item_user, null);
			// Member rows look up their children through ViewTagCache, although the view was just
			// inflated.
			ImageView headView = (ImageView) ViewTagCache.findCachedView(
					convertView, R.id.s_user_head_image);
			TextView nicknameView = (TextView) ViewTagCache.findCachedView(
					convertView, R.id.s_name);
			TextView writeIntegral = (TextView) ViewTagCache.findCachedView(
					convertView, R.id.s_integral);

			// 为头像和昵称填充数据
			displayImage(bean.getHeadImage(), headView, 0);
			// The head image is loaded with 0 passed as the fallback drawable.
			nicknameView.setText(bean.getNickname());

			// 是否显示积分和发起人，如果是个人
			if (!showIntegral) {

				// 显示发起人 (不显示积分)
				if (position == 1) {
					// With integrals off, only position 1 gets the red inviter label, and every
					// other member row has the label GONE.
					writeIntegral.setText("邀请人");
					writeIntegral.setTextColor(context.getResources().getColor(
							R.color.red_l));
					writeIntegral.setVisibility(View.VISIBLE);
					// 不是发起人
				} else {
					writeIntegral.setVisibility(View.GONE);
				}

				// 显示积分
			} else {
				// With integrals on, every member row shows its integral as plain digits in
				// green_l, so 12 gives "12".
				writeIntegral.setVisibility(View.VISIBLE);
				writeIntegral.setText(bean.getIntegral() + "");
				writeIntegral.setTextColor(context.getResources().getColor(
						R.color.green_l));

			}
		}
		return convertView;
	}
}
