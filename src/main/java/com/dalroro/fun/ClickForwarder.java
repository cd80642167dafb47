/*
 * View click listener that ignores the clicked view and runs the given ActionCallback; the owner
 * fragment is stored but onClick does not use it.
 */
package com.dalroro.fun;

import android.view.View;

class ClickForwarder implements View.OnClickListener {

	final BaseFragment owner;

	ClickForwarder(BaseFragment owner, ActionCallback action) {
		this.action = action;
		this.owner = owner;
	}

	private final ActionCallback action;

	@Override
	public void onClick(View v) {
		action.onAction();

	}

}
