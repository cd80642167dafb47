/*
 * When the seller-type popup closes by any means, calls hidePopup so the filter arrow switches
 * back to down.
 */
package com.dalroro.fun.view.service;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final BusinessActivity owner;
	PopupDismissListener(BusinessActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onDismiss() {
		owner.hidePopup();
	}
}
