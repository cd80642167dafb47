/*
 * Handles the reply to the red-packet claim sent after sharing. On success it closes the packet
 * panel if still open, reloads the red-packet record page and shows the server message. On failure
 * it offers a retry holding the same bean.
 */
package com.dalroro.fun.view.shake;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.ShakeBean;

/**
 * 分享后领取红包的结果
 */
class ShareResultCallback implements NetResultCallback {

	final ShakeActivity activity;
	private final ShakeBean bean;

	ShareResultCallback(ShakeActivity activity, ShakeBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onResult(BaseHttpClient request, ResponseInfo info,
			int retCode, ResultData data, String retMsg) {
		// Re-enabled on every reply, success or failure.
		activity.getView(R.id.snapshot_share).setEnabled(true);
		if (retCode == 1) {
			// 红包还在显示时收起, 已收起时closeOrFinish会关闭界面
			if (activity.getView(R.id.red_layout).isShown()) {
				activity.closeOrFinish();
			}
			// Reloads the red-packet record page.
			activity.webViewRed.reload();
			activity.showResultDialog(retMsg);
		} else {
			// The same bean goes to the retry dialog, so a retry claims the same packet.
			activity.showRetryDialog(bean, retMsg);
		}
	}
}
