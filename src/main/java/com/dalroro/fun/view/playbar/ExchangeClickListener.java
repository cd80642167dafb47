/*
 * A click on the action button first asks for confirmation, showing the points the loaded shop
 * item costs; confirming calls exchange through ExchangeConfirmListener.
 */
package com.dalroro.fun.view.playbar;

import android.view.View;

import com.dalroro.android.common.widget.Dialog;

class ExchangeClickListener implements View.OnClickListener{
	
	final PlayBarDetailActivity activity;
	
	ExchangeClickListener(PlayBarDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Dialog.showSelectDialog(activity.context, "抢购兑换会扣除"
				 + activity.shop.convertIntegrals + "积分,确定兑换吗?",
				 new ExchangeConfirmListener(this));
	}
}
