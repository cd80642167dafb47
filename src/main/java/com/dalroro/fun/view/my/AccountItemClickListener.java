/*
 * Routes a tap on an account row. Status 0 starts authorisation through
 * AccountBindActivity.startAuth. With any other status, accountType 0 only shows a toast. Every
 * other account gets a two-button dialog whose UnbindConfirmListener unbinds it on confirm.
 */
package com.dalroro.fun.view.my;

import android.view.View;

import com.dalroro.android.common.view.OnListItemPartClickListener;
import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.bean.AuthBean;

class AccountItemClickListener implements OnListItemPartClickListener {

	final AccountBindActivity activity;
	AccountItemClickListener(AccountBindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onListItemPartClick(View view, Object item, int position) {
		AuthBean bean = (AuthBean)item;
		if(bean.status == 0) {
			AccountBindActivity.startAuth(activity, bean);
			return;
		}
		
		if(bean.accountType == 0) {
			activity.showToast("抱歉,手机账号暂不支持更换");
			return;
		}

        Dialog.showSelectDialogCustomButtonName(activity.context, "亲,你真的要切断跟我的关系吗?","不忍离开","忍痛割爱",  new UnbindConfirmListener(this,bean));
	}
}
