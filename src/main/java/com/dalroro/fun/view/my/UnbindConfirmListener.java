/*
 * Confirm button of the unbind dialog opened by AccountItemClickListener. It calls
 * AccountBindActivity.unbindAccount with the parent's activity and the chosen AuthBean. Cancel
 * does nothing.
 */
package com.dalroro.fun.view.my;

import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.bean.AuthBean;

class UnbindConfirmListener implements Dialog.DialogClickListener {

	final AccountItemClickListener parent;
    UnbindConfirmListener(AccountItemClickListener accountItemClickListener,
			AuthBean authBean) {
		parent=accountItemClickListener;
		bean=authBean;
	}

	private final AuthBean bean;

    @Override
    public void confirm() {
    	AccountBindActivity.unbindAccount(parent.activity, bean);
    }

    @Override
    public void cancel() {
    }
}
