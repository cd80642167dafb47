/*
 * Handles the init request result for AppStartActivity and always hides the loading view first.
 * Code 1 enters the main screen. Codes -400 and -100 show a network dialog whose confirm retries.
 * Any other code shows a failure dialog whose confirm exits.
 */
package com.dalroro.fun;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.widget.Dialog;

class InitResultHandler implements NetResultCallback {

	final AppStartActivity activity;

	InitResultHandler(AppStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BaseHttpClient httpClient,
			ResponseInfo responseInfo, int errorCode, ResultData result,
			String tip) {
		// The view is hidden before every branch; a retry shows it again through initApp.
		activity.GONE(activity.getView(R.id.loading_layout));
		if (1 == errorCode) {
			activity.enterMain();
		} else if (-400 == errorCode
				|| -100 == errorCode) {
			Dialog.showSelectDialog(activity.context, "网络异常",
					"请检查网络链接正常后点击确定按钮重试",
					new RetryDialogListener(this));
		} else {
			Dialog.showRadioDialog(activity.context, "抱歉,应用初始化失败",
					new ExitDialogListener(this));
		}

	}

}
