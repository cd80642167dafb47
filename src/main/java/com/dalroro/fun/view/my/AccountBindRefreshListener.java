/*
 * Each pull on the account list calls AccountBindActivity.loadAccounts with false as its second
 * argument.
 */
package com.dalroro.fun.view.my;

import com.pulltorefresh.library.PullToRefreshBase;

class AccountBindRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final AccountBindActivity activity;
	AccountBindRefreshListener(AccountBindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		AccountBindActivity.loadAccounts(activity, false);
	}

}
