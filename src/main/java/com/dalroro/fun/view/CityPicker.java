/*
 * Builds the district popup once in createPopup and then reuses it. showAt opens it and
 * handleResult fills it. A tap then stores a district, switches to the full city list, or reruns a
 * failed load. createPopup and setCallback must both run before showAt, because showAt reads the
 * popup and the callback. Every close reaches the callback as onDismissed, whether it comes from a
 * pick, the other-city entry, an outside touch or the back key.
 */
package com.dalroro.fun.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.view.OnListItemPartClickListener;
import com.dalroro.fun.DoneCallback;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.CityOrJobBean;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.adapter.CityAdapter;

import java.util.List;

/**
 * Home district picker: a popup under the location text with the districts of the usual city,
 * which HomeFragment.loadDistricts fetches and hands over through handleResult, and an entry for the
 * full city list. A picked district is stored as the usual one before the callback hears of it,
 * because every request sends the usual district.
 */
class CityPicker implements View.OnClickListener, OnListItemPartClickListener, PopupWindow.OnDismissListener {
	private Activity activity;
	private PopupWindow popup;
	private CityPickerCallback callback;
	private TextView headerText;
	private CityAdapter adapter;
	/** Set while the last load failed; a tap on the header runs it. */
	private DoneCallback retry;

	CityPicker createPopup(Activity activity) {
		this.activity = activity;
		View view = LayoutInflater.from(activity).inflate(R.layout.layout_address, null);
		headerText = (TextView) view.findViewById(R.id.county_header);
		headerText.setOnClickListener(this);
		view.findViewById(R.id.other_city).setOnClickListener(this);
		adapter = new CityAdapter(activity, null);
		adapter.setOnListItemPartClickListener(this);
		((GridView) view.findViewById(R.id.countys_grid)).setAdapter(adapter);
		// The last argument makes the popup focusable, so it receives key events such as back.
		popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// With a background, a touch outside or the back key closes the popup.
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOnDismissListener(this);
		return this;
	}

	CityPicker setCallback(CityPickerCallback callback) {
		this.callback = callback;
		return this;
	}

	void showAt(View anchor) {
		popup.showAsDropDown(anchor);
		callback.onShown();
	}

	/**
	 * Takes the districts of a requestBasicArea call; on failure the header offers the retry.
	 */
	void handleResult(ResultData result, DoneCallback retry) {
		adapter.clearItems();
		// Only code 1 counts as success; any other code leaves counties null, and the data is cast
		// as a list of CityOrJobBean.
		List<CityOrJobBean> counties = result.getCode() == 1 ? (List<CityOrJobBean>) result.getData() : null;
		if (StringUtils.isEmpty(counties)) {
			this.retry = retry;
			// Code 1 with no districts reads as empty, and any other code as a failure; both keep
			// the retry for the next header tap.
			headerText.setText(result.getCode() == 1 ? "暂无区县,点击重试" : "区县获取失败,点击重试");
			return;
		}
		// Clearing retry makes header taps do nothing while districts are shown.
		this.retry = null;
		String district = UserPreferences.getInstance(activity).getUsuallyDistrict();
		for (CityOrJobBean county : counties) {
			// Marks the stored usual district as checked, comparing by name.
			county.isChecked = county.name.equals(district);
		}
		adapter.addItems(counties);
		headerText.setText(UserPreferences.getInstance(activity).getUsuallyCity() + " · 选择区县");
	}

	@Override
	public void onListItemPartClick(View view, Object item, int position) {
		String district = ((CityOrJobBean) item).name;
		// Stored as city-district; for example, usual city 上海 and tapped 浦东 become 上海-浦东.
		UserPreferences.getInstance(activity).setUsuallyCityAndDistrict(UserPreferences.getInstance(activity).getUsuallyCity() + "-" + district);
		// Items are compared by identity, so only the tapped object ends up checked.
		for (Object county : adapter.getItems()) {
			((CityOrJobBean) county).isChecked = county == item;
		}
		adapter.notifyDataSetChanged();
		// dismiss runs onDismiss, so the callback gets onDismissed before onCitySelected.
		popup.dismiss();
		callback.onCitySelected(district);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.other_city) {
			popup.dismiss();
			callback.onOtherSelected();
		} else if (retry != null) {
			// The loading text stays until the retried load calls handleResult again.
			headerText.setText(R.string.common_loading);
			retry.onDone();
		}
	}

	@Override
	public void onDismiss() {
		callback.onDismissed();
	}
}
