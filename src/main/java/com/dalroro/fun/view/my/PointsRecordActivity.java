/*
 * Shows the user's points records in a pull-to-refresh list, grouped under date headings. onCreate
 * builds the views, then 200 ms later runs PointsRecordRefreshTask. loadRecords sends request type
 * 13, with its reply going to PointsRecordCallback. groupByDate turns a flat record list into
 * heading-then-records order, where a heading is a record with id -170 holding the day.
 */
package com.dalroro.fun.view.my;

import android.os.Bundle;
import android.os.Handler;

import com.dalroro.android.common.utils.DateUtils;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.IntegralRecordsBean;
import com.dalroro.fun.view.adapter.IntegralRecordAdapter;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class PointsRecordActivity extends BaseActivity {

	IntegralRecordAdapter adapter;
	PullToRefreshListView listView;

	/**
	 * 把积分记录按日期分组
	 */
	ArrayList groupByDate(ArrayList groupitem) {
		// Stays null for a null or empty input, so callers can get null back.
		ArrayList newlist = null;
		if (!StringUtils.isEmpty(groupitem)) {
			// 将时间格式化为yyyy-MM-dd
			Iterator it = groupitem.iterator();
			// Times are rewritten to day-only form on the input items themselves, so the caller's
			// list changes too.
			while (it.hasNext()) {
				IntegralRecordsBean item = (IntegralRecordsBean) it.next();
				String piontTime = item.getTime();
				String time = DateUtils.reformatDate(piontTime, "yyyy-MM-dd");
				item.setTime(time);
			}
			// 使用LinkedHashMap保证日期顺序
			LinkedHashMap<String, String> titleTag = new LinkedHashMap<String, String>();
			LinkedHashMap<String, List<IntegralRecordsBean>> map = new LinkedHashMap<String, List<IntegralRecordsBean>>();
			// Records with the same day string share one key and one list, and both maps keep days
			// in the order they first appear.
			for (IntegralRecordsBean acount : (ArrayList<IntegralRecordsBean>) groupitem) {
				// id为-170的是日期标题项
				if (acount == null || acount.getId() == -170) {
					continue;
				}
				String key = acount.getTime();
				titleTag.put(key, key);
				List<IntegralRecordsBean> values = map.get(key);
				// A day seen for the first time gets a new list; put then stores it, or stores the
				// same list again for a known day.
				if (StringUtils.isEmpty(values)) {
					values = new ArrayList<IntegralRecordsBean>();
				}
				values.add(acount);
				map.put(key, values);
			}
			newlist = new ArrayList<IntegralRecordsBean>();
			int size = map.size();
			if (size > 0) {
				Set<String> keys = titleTag.keySet();
				Iterator<String> it1 = keys.iterator();
				while (it1.hasNext()) {
					String key = it1.next();
					// Each heading is a new record with id -170 and the day as its time, placed
					// just before that day's records in input order.
					IntegralRecordsBean acount = new IntegralRecordsBean();
					acount.setId(-170L);
					acount.setTime(key);
					List<IntegralRecordsBean> values = map.get(key);
					if (!StringUtils.isEmpty(values)) {
						newlist.add(newlist.size(), acount);
						newlist.addAll(values);
					}
				}
			}
			titleTag.clear();
			map.clear();
			System.gc();
			return newlist;
		}
		return newlist;
	}

	/**
	 * 加载积分记录
	 */
	void loadRecords(boolean append) {
		PointsRecordCallback callback = new PointsRecordCallback(this);
		// The reply is handled by PointsRecordCallback, which gets this activity.
		newNetRequest(callback, 13).requestIntegralRecords(pageNumber, 9999);
	}

	/**
	 * 初始化各个控件
	 */
	private void initViews() {
		createTextButton(R.id.back, R.drawable.bg_btn_title, R.string.btn_back);
		createTitleView(R.string.my_point);
		listView = (PullToRefreshListView)findViewById(R.id.points_records);
		adapter = new IntegralRecordAdapter(this, null);
		listView.setAdapter(adapter);
		// Pulls on the list go to PointsRecordRefreshListener.
		listView.setOnRefreshListener(new PointsRecordRefreshListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_points_records);
		initViews();
		Handler handler = new Handler();
		// The first load is posted 200 ms later, after the layout and adapter are set up.
		handler.postDelayed(new PointsRecordRefreshTask(this), 200);
	}
}
