/*
 * Runs two loads at once on create: a location lookup for the top row and the full city list from
 * the server, each answered through a separate callback object. mode decides what a chosen place
 * does, and locating together with city decides what a tap on the located row does. handler
 * carries hideHeaderTask, which onDestroy removes so that it cannot run after the screen is gone.
 */
package com.dalroro.fun.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.LocationCallback;
import com.dalroro.fun.R;
import com.dalroro.fun.api.SellerRequest;
import com.dalroro.fun.bean.CityOrJobBean;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.CitysData;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.adapter.CitySectionAdapter;
import com.dalroro.fun.widget.BaiduOrientation;
import com.dalroro.fun.widget.MyLetterListView;
import com.dalroro.fun.widget.PinnedHeaderListView1;

import java.util.ArrayList;

/**
 * 选择城市: the located place on top, then all cities A-Z with pinned sections and a letter index.
 * A city opens SetCountyActivity. The mode comes from key1: 1 (the default) saves the choice to
 * the user's profile, 2 keeps it on this device only.
 */
public class SetCityActivity extends BaseActivity implements LocationCallback, View.OnClickListener {
	ArrayList<CityOrJobBean> cities;
	/**
	 * Starts with an empty list so that cityData exists before the first answer arrives.
	 */
	CitysData cityData = new CitysData(new ArrayList());
	int mode;
	boolean locating;
	LocationClient locationClient;
	/** The big letter shown while the index is touched. */
	TextView headerView;
	PinnedHeaderListView1 letterListView;
	Handler handler = new Handler();
	Runnable hideHeaderTask = new HideCityHintRunnable(this);
	UserBean user;
	/** The located city and district. */
	String city;
	String district;
	private TextView locationText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_city);
		// A missing key1 gives mode 1, the profile-saving mode.
		mode = getIntent().getIntExtra("key1", 1);
		createTitleTextView("选择城市");
		createBackButton();
		headerView = (TextView) findViewById(R.id.manage_clients_header_dialog);
		letterListView = (PinnedHeaderListView1) findViewById(R.id.manage_clients_display);
		letterListView.setPinnedHeaderView(LayoutInflater.from(context).inflate(R.layout.layout_citylist_section_header, letterListView, false));
		((MyLetterListView) findViewById(R.id.manage_clients_myletterlistview)).setOnTouchingLetterChangedListener(new LetterTouchListener(this));
		locationText = (TextView) findViewById(R.id.lbs_result);
		findViewById(R.id.lbs_layout).setOnClickListener(this);
		// locate must run here because onDestroy calls locationClient.stop() without a null check.
		locate();
		loadCities();
	}

	private void locate() {
		// Set before the lookup starts, so onClick ignores taps while it is true.
		locating = true;
		VISIBLE(findViewById(R.id.lbs_progressBar));
		locationText.setText("正在定位...");
		BaiduOrientation.getInstance().baiduOrientation(context, new CityLocationListener(this, this));
		locationClient = BaiduOrientation.getInstance().getLocationClient();
	}

	@Override
	public void onLocation(String longitude, String latitude, BDLocation location) {
		GONE(findViewById(R.id.lbs_progressBar));
		city = location.getCity();
		district = location.getDistrict();
		// A result missing either name counts as a failure; clearing city is what makes the next
		// tap rerun locate.
		if (StringUtils.isEmpty(city) || StringUtils.isEmpty(district)) {
			city = null;
			locationText.setText("定位失败,点击重试");
		} else {
			locationText.setText(city + " " + district);
			// Only mode 1 prompts right away; in mode 2 the located place is applied only when the
			// row is tapped.
			if (mode == 1) {
				chooseLocation();
			}
		}
	}

	/**
	 * Takes the located place: asks before saving it to the profile in mode 1, sets it at once
	 * in mode 2.
	 */
	private void chooseLocation() {
		if (mode == 1) {
			Dialog.showSelectDialog(context, "定位到您在" + city + district + ",是否设为常用地址?", new SetCityDialogListener(this));
		} else {
			// Stored as city-district, so 杭州 and 西湖区 give 杭州-西湖区; the value is pushed to the home
			// screen before closing.
			UserPreferences.getInstance(context).setUsuallyCityAndDistrict(city + "-" + district);
			HomeFragment.getInstance(null).setLocation(district, city);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// While a lookup runs the tap does nothing; after it ends, the tap either retries a failed
		// lookup or reuses the located place.
		if (!locating) {
			if (city == null) {
				locate();
			} else {
				chooseLocation();
			}
		}
	}

	void loadCities() {
		showLoadingView();
		// The answer is handled by CityListCallback, not here.
		new SellerRequest(context, new CityListCallback(this)).requestBasicArea("0", 0);
	}

	void displayCities(ArrayList<CityOrJobBean> list) {
		hideEmptyView();
		// The same cityData object is refilled, and a new adapter is built over it each time the
		// list loads.
		cityData.refreshData(list);
		CitySectionAdapter adapter = new CitySectionAdapter(context, cityData, new CityPickListener(this));
		letterListView.setAdapter(adapter);
		letterListView.setOnScrollListener(adapter);
	}

	/** Shows a message in place of the list, with a retry. */
	void showCitiesError(String msg) {
		showErrorView(msg, new SetCityRetryListener(this));
	}

	/** Fetches the user, whose address SetCityUserResultCallback then saves. */
	void requestUser() {
		// Request code 10 tags the user fetch; 11 tags the save in submitCity.
		newNetRequest(new SetCityUserResultCallback(this), 10).requestUserInfo("");
	}

	void submitCity(UserBean user) {
		// The progress dialog appears before the save request starts; SetCityAddressSaveCallback
		// is given the user being saved.
		showProgressDialog("正在保存...");
		newNetRequest(new SetCityAddressSaveCallback(this, user), 11).requestModifyUserInfo(user);
	}

	@Override
	protected void onDestroy() {
		// Stops location updates and drops a pending header hide, both before the base class tears
		// down.
		locationClient.stop();
		handler.removeCallbacks(hideHeaderTask);
		super.onDestroy();
	}
}
