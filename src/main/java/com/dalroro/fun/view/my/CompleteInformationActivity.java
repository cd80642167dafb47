/*
 * Profile editing screen. onCreate reads the launch extras and builds the form, then fills it from
 * the user bean cached on HomeFragment or, when none is cached, from a network request. Taps open
 * list dialogs, a date picker, a location lookup, or a picker activity whose answer returns
 * through onActivityResult. The avatar goes through pick, crop and upload. The uploading flag
 * blocks both avatar picking and saving while an upload runs. The city and area fields carry a
 * picked address into the save step, which copies the form into userBean and submits it.
 */
package com.dalroro.fun.view.my;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalroro.android.common.utils.PhotoPicker;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.AddressBean;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.CropActivity;
import com.dalroro.fun.view.HomeFragment;
import com.dalroro.fun.widget.AddressDialog;
import com.dalroro.fun.widget.BaiduOrientation;

import java.io.File;

public class CompleteInformationActivity extends BaseActivity implements
		OnClickListener {
	UserBean userBean;
	TextView sexView, incomeView, birthdayView;
	ImageView headImageView;
	private RelativeLayout avatarLayout;
	private TextView cityView, positionView, hobbyView, mobileView;
	/* 昵称 */
	private EditText nicknameEdit;
	int entryType = 1;
	private RelativeLayout locationRow;
	private String mobile;
	/**
	 * Stays -1 until onCreate reads key3. initViews hides the location row only when this value is
	 * positive.
	 */
	private int locationMode = -1;
	String city, area, headImage;
	/**
	 * Raised when an avatar upload starts. While it is true, onClick refuses both a new avatar
	 * pick and saving.
	 */
	boolean uploading;
	TextView areaView;
	// 地理位置改变
	private ImageView addressIcon;

	Dialog addressDialog;
	CityLocationListener locationListener;

	/**
	 * Fills the form from a loaded profile. A null bean shows a failure dialog and leaves the form
	 * as initViews set it. Empty fields get a hint instead of text, and the address line is only
	 * replaced when the bean has an address.
	 */
	void showUserInfo(UserBean userBean) {
		if (userBean == null) {
			showSelectDialog("获取用户信息失败");
		} else {
			AddressBean addressBean = userBean.getAddress();
			if (addressBean != null) {
				String city = addressBean.city;
				String area = addressBean.area;
				// With city "X" and a null area, the line reads "X " (trailing space). Without a
				// city, only the area is shown, or an empty line if the area is also empty.
				if (!TextUtils.isEmpty(city)) {
					if (TextUtils.isEmpty(area)) {
						area = "";
					}
					areaView.setText(city + " " + area);
				} else {
					if (TextUtils.isEmpty(area)) {
						area = "";
					}
					areaView.setText(area);
				}
			}

			displayImage(userBean.getHeadImage(), headImageView, false,
					R.drawable.my_account_touxiang_icon, null);
			if (!StringUtils.isEmpty(userBean.getNickname())) {
				nicknameEdit.setText(userBean.getNickname());
			}
			if (!StringUtils.isEmpty(userBean.getSex())) {
				sexView.setText(userBean.getSex());
			} else {
				sexView.setHint(R.string.hint_sex);
			}
			if (!StringUtils.isEmpty(userBean.getBirthday())) {
				birthdayView.setText(userBean.getBirthday());
			} else {
				birthdayView.setHint(R.string.hint_birthday);
			}
			if (!StringUtils.isEmpty(userBean.getHobby())) {
				hobbyView.setText(userBean.getHobby());
			} else {
				hobbyView.setHint(R.string.hint_hobby);
			}
			if (!StringUtils.isEmpty(userBean.getPosition())) {
				positionView.setText(userBean.getPosition());
			} else {
				positionView.setHint(R.string.hint_position);
			}
			if (!StringUtils.isEmpty(userBean.getMobile())) {
				mobileView.setText(userBean.getMobile());
			}
			// Kept so the save step can put the current avatar back on the bean.
			if (!StringUtils.isEmpty(userBean.getHeadImage())) {
				headImage = userBean.getHeadImage();
			}
			if (!StringUtils.isEmpty(userBean.getIncome())) {
				incomeView.setText(userBean.getIncome());
			} else {
				incomeView.setHint(R.string.hint_income);
			}

			mobileView.setText(userBean.getMobile());

		}
	}

	private void loadUserInfo() {
		newNetRequest(new CompleteInfoCallback(this), 10).requestUserInfo("");
	}

	private void bindClicks() {
		// 性别
		getView(R.id.sex_row).setOnClickListener(this);
		getView(R.id.mobile_row).setOnClickListener(this);
		// 更换头像
		avatarLayout.setOnClickListener(this);
		// 月收入
		getView(R.id.income_row).setOnClickListener(this);
		// 城市
		getView(R.id.city_row).setOnClickListener(this);
		// 出生日期
		getView(R.id.birthday_row).setOnClickListener(this);
		// 职业
		getView(R.id.position_row).setOnClickListener(this);
	}

	private void pickAvatar() {
		PhotoPicker.pickImage(this, true);
	}

	/**
	 * Called from the save step after its progress dialog is shown. The reply goes to
	 * SubmitInfoCallback together with the same bean.
	 */
	void submitInfo(UserBean userBean) {
		newNetRequest(new SubmitInfoCallback(this, userBean), 11)
				.requestModifyUserInfo(userBean);
	}

	protected void initViews() {
		createTextButton(R.id.back, R.drawable.pttsgl,
				R.string.back_text_hint_common);
		setClickListener(this);
		createTitleTextView(getString(R.string.title_personal_info));

		createTextButtonSecondary(R.id.confirm_btn, 0, R.string.save_btn);

		sexView = (TextView) getView(R.id.sex_cont);
		hobbyView = (TextView) getView(R.id.hobby_cont);
		positionView = (TextView) getView(R.id.position_row_cont);
		incomeView = (TextView) getView(R.id.income_row_cont);
		mobileView = (TextView) getView(R.id.mobile_cont);
		cityView = (TextView) getView(R.id.city_row_cont);
		nicknameEdit = (EditText) getView(R.id.etNickname);
		birthdayView = (TextView) getView(R.id.birthday_row_cont);
		headImageView = (ImageView) getView(R.id.avatar);
		avatarLayout = (RelativeLayout) getView(R.id.rlavatar);

		// The icon only opens the location tips dialog. The row below runs the actual location
		// lookup.
		addressIcon = (ImageView) setTouchAlphaEffect(getView(R.id.dingwei_addr));
		addressIcon.setOnClickListener(this);
		nicknameEdit.requestFocus();
		areaView = (TextView) getView(R.id.dingwei_addr_text);
		// Starts from the usual city and district in preferences. showUserInfo overwrites this
		// when the profile has an address.
		areaView.setText(UserPreferences.getInstance(context)
				.getUsuallyCity()
				+ " "
				+ UserPreferences.getInstance(context).getUsuallyDistrict());
		locationRow = (RelativeLayout) getView(R.id.addr_dingwei_row);
		if (locationMode > 0) {
			locationRow.setVisibility(View.GONE);
		} else {
			locationRow.setVisibility(View.VISIBLE);
			locationRow.setOnClickListener(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 4 carries a cropped image. Its path is uploaded and uploading is raised, so
		// avatar picks and saves wait. This branch does not call super.
		if (resultCode == 4) {
			//裁剪完的返回
			String pickedImagePath = PhotoPicker.getImagePath(this, requestCode,
					data);
			if (!StringUtils.isEmpty(pickedImagePath)) {
				VISIBLE(findViewById(R.id.register_avator_loading));
				uploading = true;
				newNetRequest(new AvatarUploadCallback(this, pickedImagePath), 14)
						.uploadImage(new File(pickedImagePath), "", "");
			}

		} else {
			// Code 100 comes back from SelectJobsOrCityActivity. key1 matches the value passed
			// when it was opened: 1 from the position row and 2 from the city row.
			if (resultCode == 100) {
				int type = data.getIntExtra("key1", 1);
				String name = data.getStringExtra("key2");
				if (type == 1) {
					positionView.setText(name);
				} else if (type == 2) {
					cityView.setText(name);
					// "city district", as the area picker joins the levels; saved as the address.
					city = name.split(" ")[0];
					area = name.substring(name.indexOf(' ') + 1);
				}
			} else {
				// Any other result is handed to the photo picker flow, with CropActivity as the
				// next step.
				PhotoPicker.handleResult(this, requestCode, data,
						CropActivity.class);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city_row:
			// 城市
			IntentHelper.startActivityForResultWithValue(context,
					SelectJobsOrCityActivity.class, 100, 2);
			break;
		case R.id.sex_row:
			String[] items = new String[] { "女", "男" };
			com.dalroro.android.common.widget.Dialog.showListDialog(context,
					"性别选择", items, new SexSelectListener(this));
			break;
		case R.id.rlavatar:
			if (uploading) {
				showToast("正在上传头像,请稍后");
			} else {
				pickAvatar();
			}
			break;
		case R.id.income_row:
			String[] moneys = new String[] { "0-1000", "1001-2000",
					"2001-3500", "3501-5000", "5001-10000", "10000+" };
			com.dalroro.android.common.widget.Dialog.showListDialog(context,
					"月收入", moneys, new IncomeSelectListener(this));
			break;
		case R.id.position_row:
			IntentHelper.startActivityForResultWithValue(context,
					SelectJobsOrCityActivity.class, 100, 1);
			
			break;
		case R.id.dingwei_addr:
			addressDialog = AddressDialog
					.showMyDialog(
							context,
							R.drawable.ssfw_ldb_bg,
							getString(R.string.location_tips),
							getString(R.string.ignore),
							R.color.black,
							new DismissDialogListener(this),
							true);
			break;
		case R.id.addr_dingwei_row:
			showProgressDialog("正在获取地理位置...");
			// Created once and reused, so repeated taps register the same instance and onDestroy
			// has a single listener to unregister.
			if (locationListener == null) {
				locationListener = new CityLocationListener(this);
			}
			BaiduOrientation.getInstance().baiduOrientation(context,
					locationListener);
			break;
		case R.id.birthday_row:
			// From Honeycomb on, the dialog uses the Holo light theme with the app background.
			// Older systems get the default dialog with a different listener.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				DatePickerDialog datePickerDialog = new DatePickerDialog(
						context,
						android.R.style.Theme_Holo_Light_Dialog,
						new BirthdayDateSetListener(this), 1990, 1, 1);
				Window dialogWindow = datePickerDialog.getWindow();
				dialogWindow.setBackgroundDrawableResource(R.drawable.common_bg);
				datePickerDialog.show();
			} else {
				DatePickerDialog datePickerDialog = new DatePickerDialog(
						context, new DateSetListener(this), 1990, 1, 1);
				datePickerDialog.show();
			}

			break;
		case R.id.confirm_btn:
			// 提交保存
			if (uploading) {
				showToast("正在上传头像,请稍后");
			} else {
				if (StringUtils.isEmpty(nicknameEdit.getText().toString())) {
					nicknameEdit.requestFocus();
					nicknameEdit.requestFocusFromTouch();
					showToast("请输入昵称");
				} else {
					// A profile that never loaded gets a fresh bean here, so the save can still go
					// through.
					if (userBean == null) {
						userBean = new UserBean();
					}
					userBean.setSex(sexView.getText().toString());
					userBean.setHobby(hobbyView.getText().toString());
					userBean.setIncome(incomeView.getText().toString());
					userBean.setNickname(nicknameEdit.getText().toString());
					userBean.setBirthday(birthdayView.getText().toString());
					userBean.setPosition(positionView.getText().toString());
					// An existing address is kept, and only fields with a picked value overwrite
					// it. So an unpicked city or area keeps the loaded one.
					AddressBean addressBean;
					if (userBean.getAddress() == null) {
						addressBean = new AddressBean();
					} else {
						addressBean = userBean.getAddress();
					}
					if (!TextUtils.isEmpty(city)) {
						addressBean.city = city;
					}
					if (!TextUtils.isEmpty(area)) {
						addressBean.area = area;
					}
					userBean.setAddress(addressBean);
					// mobile comes only from the launch extras. Without it, the bean keeps
					// whatever mobile it already had.
					if (!StringUtils.isEmpty(mobile)) {
						userBean.setMobile(mobile);
					}
					if (!StringUtils.isEmpty(headImage)) {
						userBean.setHeadImage(headImage);
					}
					showProgressDialog("正在提交...");
					submitInfo(userBean);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.md_my_complete_info);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Read before initViews, which needs locationMode. Bundle.getInt returns 0 for a
			// missing key, so extras without key3 still show the location row.
			entryType = bundle.getInt("key1");
			locationMode = bundle.getInt("key3");
			mobile = bundle.getString("key2");
		}
		initViews();
		bindClicks();
		// A profile already held by HomeFragment skips the network request.
		userBean = HomeFragment.getInstance((Bundle) null).userBean;
		if (userBean == null) {
			showProgressDialog("获取用户信息...");
			loadUserInfo();
		} else {
			showUserInfo(userBean);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters only when a location lookup was started on this screen.
		if (locationListener != null) {
			BaiduOrientation.getInstance().getLocationClient()
					.unRegisterLocationListener(locationListener);
		}
		super.onDestroy();
	}

}
