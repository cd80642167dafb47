/*
 * Opens PlayBarDetailActivity for a tapped list item, passing the item's id under key1 and type 2
 * under key2, which the detail screen handles as an exchange rather than a limited-time sale.
 */
package com.dalroro.fun.view.playbar;

import android.os.Bundle;
import android.view.View;

import com.dalroro.android.common.view.OnListItemPartClickListener;
import com.dalroro.fun.bean.ShopBean;
import com.dalroro.fun.utils.IntentHelper;

class ItemClickListener implements OnListItemPartClickListener{
	
	final IntegralExchangeActivity activity;
	
	ItemClickListener(IntegralExchangeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onListItemPartClick(View view, Object data, int position) {
		ShopBean shopBean = (ShopBean) data;

		Bundle bundle = new Bundle();
		bundle.putString("key1", shopBean.id);
		bundle.putInt("key2", 2);
		IntentHelper.startActivityWithBundle(activity.context,
				PlayBarDetailActivity.class, bundle);
	}
}
