/*
 * Toggles the seller-type popup from the title filter button: it hides the popup when it is
 * showing and shows it otherwise. The listener is bound only after buildPopup has created the
 * popup.
 */
package com.dalroro.fun.view.service;

import android.view.View;

class FilterButtonListener implements View.OnClickListener {
	final BusinessActivity owner;
	FilterButtonListener(BusinessActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		if(owner.popup.isShowing()) {
			owner.hidePopup();
		} else {
			owner.showPopup();
		}
	}
}
