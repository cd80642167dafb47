package com.dalroro.fun.view.my;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.NetResultCallback;

/**
 * Status 1 closes the screen after the toast, and 0 means the old password was rejected. Other
 * statuses show errorMsg, or a generic message if it is empty.
 */
class ChangePwdCallback implements NetResultCallback {
	
	final ChangeLoginPwdActivity activity;
	ChangePwdCallback(ChangeLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BaseHttpClient client, ResponseInfo info, int statusCode, ResultData result, String errorMsg) {
		
		if (statusCode == 1) {
            activity.showToastThenFinish("修改新密码成功");
        } else if (statusCode == 0) {
            activity.showToast("原密码输入错误");
        } else {
        	if(StringUtils.isEmpty(errorMsg)) {
        		activity.showToast("修改失败");
        	} else {
        		activity.showToast(errorMsg);
        	}
        }
	}
}
