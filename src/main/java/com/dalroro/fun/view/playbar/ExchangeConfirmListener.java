/*
 * Confirm handler of the exchange prompt; it reaches the detail activity through the click
 * listener that created it and calls exchange, while cancel does nothing.
 */
package com.dalroro.fun.view.playbar;

import com.dalroro.android.common.widget.Dialog.DialogClickListener;

class ExchangeConfirmListener implements DialogClickListener{
	
	final ExchangeClickListener clickListener;
	
	ExchangeConfirmListener(ExchangeClickListener clickListener){
		this.clickListener = clickListener;
	}

	@Override
	public void confirm() {
		clickListener.activity.exchange();
	}

	@Override
	public void cancel() {
	}

}
