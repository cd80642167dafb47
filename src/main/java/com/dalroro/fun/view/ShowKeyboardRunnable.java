/*
 * Toggles the soft keyboard through the input method service when run. ShopFragment posts it 100
 * ms after opening the search dialog.
 */
package com.dalroro.fun.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
	
	final ShopFragment fragment;

	ShowKeyboardRunnable(ShopFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		((InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 2);
	}
}
