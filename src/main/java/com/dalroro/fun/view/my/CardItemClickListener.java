/*
 * Opens the tapped card's detailUrl in the web view screen through
 * IntentHelper.startWebviewWithFlags, under a fixed detail title, with both flags passed as true.
 */
package com.dalroro.fun.view.my;

import android.view.View;

import com.dalroro.android.common.view.OnListItemPartClickListener;
import com.dalroro.fun.bean.ShopBean;
import com.dalroro.fun.utils.IntentHelper;

class CardItemClickListener implements OnListItemPartClickListener{

	final CardActivity activity;
	CardItemClickListener(CardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onListItemPartClick(View view, Object item, int position) {
		ShopBean bean = (ShopBean)item;
		IntentHelper.startWebviewWithFlags(activity.context, "卡包详情", bean.detailUrl, true,true);
	}

}
