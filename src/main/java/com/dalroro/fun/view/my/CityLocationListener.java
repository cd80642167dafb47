package com.dalroro.fun.view.my;

import android.text.TextUtils;

import com.dalroro.android.common.widget.Dialog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class CityLocationListener implements BDLocationListener{
	final CompleteInformationActivity activity;
	@Override
	public void onReceiveLocation(BDLocation pos) {
		 activity.dismissProgressDialog();
		 // An empty city counts as failure. On success, city and district are stored only when
		 // the user confirms the dialog.
		 if(TextUtils.isEmpty(pos.getCity())){
			 activity.showToast("定位失败，请检查网络");
		 }else{
			 String cd = new StringBuilder().append(pos.getCity()).append(" ").append(pos.getDistrict()).toString();
			 Dialog.showSelectDialogCustomButtonName(activity.context, "获取当前位置："+cd, "是否将所在地更换为当前位置","暂不", "更新",  new CityUpdateDialogListener(this, cd));
		 }
	}
	@Override
	public void onReceivePoi(BDLocation poi) {
	}
	CityLocationListener(final CompleteInformationActivity activity){
		this.activity = activity;
	}
}
