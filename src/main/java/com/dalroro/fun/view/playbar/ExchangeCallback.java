/*
 * Handles the server reply to an exchange request by its result code, first re-enabling the action
 * button whatever the outcome. Code 1 shows a success dialog with a card-pack button and reloads
 * the detail page; -4 offers a way to tasks; -7 shows the address mismatch dialog; any other code
 * shows err as a toast.
 */
package com.dalroro.fun.view.playbar;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.R;

class ExchangeCallback implements NetResultCallback{
	
	final PlayBarDetailActivity activity;
	
	ExchangeCallback(PlayBarDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(BaseHttpClient client, ResponseInfo resp,
			int code, ResultData rd, String err) {
		activity.getView(R.id.btn_action).setEnabled(true);
		if (code == 1) {
			if (StringUtils.isEmpty(err)) {
			}
			Dialog.showSelectDialogCustomButtonName(activity.context,
					"恭喜,抢购成功!记得在有效期内使用哦～", "知道了", "查看卡包",
					new CardDialogListener(this));
			activity.webView.reload();
		} else if (code == -4) {
			// 积分不足
			Dialog.showSelectDialogCustomButtonName(activity.context, err,
					"知道了", "先赚积分", new TaskDialogListener(this));
		} else if (code == -7) {
			activity.showAddressMismatch();
		} else {
			activity.showToast(err);
		}
		
	}

}
