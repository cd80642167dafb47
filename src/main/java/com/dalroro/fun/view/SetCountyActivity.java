/*
 * Shows the chosen city's districts in a grid and offers a confirm dialog, a user fetch and a save
 * as separate steps, each answered by its own callback object.
 */
package com.dalroro.fun.view;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.api.SellerRequest;
import com.dalroro.fun.bean.CityOrJobBean;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.view.adapter.CityAdapter;

/**
 * 选择区县: the districts of the city in key1. The type in key2 comes from SetCityActivity's
 * mode: 1 saves the choice to the user's profile after a confirm, any other value keeps it on
 * this device only.
 */
public class SetCountyActivity extends BaseActivity {
	CityOrJobBean city;
	int type;
	UserBean user;
	/** The loading, message and retry view shown in place of the districts. */
	View loadingLayout;
	CityAdapter countyAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_county);
		// key1 must hold a CityOrJobBean, because its name is read on the next lines without a
		// null check.
		city = (CityOrJobBean) getIntent().getSerializableExtra("key1");
		// A missing key2 gives 1, the profile-saving type.
		type = getIntent().getIntExtra("key2", 1);
		createTitleTextView(city.name);
		createBackButton();
		loadingLayout = findViewById(R.id.data_error_layout);
		countyAdapter = new CityAdapter(context, null);
		countyAdapter.setOnListItemPartClickListener(new CountyItemClickListener(this));
		((GridView) findViewById(R.id.countys_grid)).setAdapter(countyAdapter);
		loadCounties();
	}

	void loadCounties() {
		showLoadingView();
		// Districts are requested by the city's id.
		new SellerRequest(context, new CountyListCallback(this)).requestBasicArea(city.id, 0);
	}

	/** Shows a message in place of the districts, with a retry. */
	void showCountiesError(String msg) {
		showErrorView(msg, new SetCountyRetryListener(this));
	}

	void showConfirmDialog(CityOrJobBean area) {
		// Built from the city name and then the district name; for example, 杭州 and 西湖区 give
		// 确定将常用地址设为杭州西湖区吗?
		Dialog.showSelectDialog(context, "确定将常用地址设为" + city.name + area.name + "吗?", new CountyDialogListener(this, area));
	}

	/** Fetches the user, whose address CountyUserResultCallback then saves. */
	void requestUser(CityOrJobBean area) {
		newNetRequest(new CountyUserResultCallback(this, area), 10).requestUserInfo("");
	}

	void submitCounty(UserBean user, CityOrJobBean area) {
		showProgressDialog("正在保存...");
		// Uses the same request codes as SetCityActivity: 10 for the fetch and 11 for the save.
		newNetRequest(new CountySaveCallback(this, area, user), 11).requestModifyUserInfo(user);
	}
}
