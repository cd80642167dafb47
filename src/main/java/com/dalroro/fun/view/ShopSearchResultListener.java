/*
 * Takes the text chosen in the shop search dialog and opens the business list with it under key2,
 * started from the fragment's host activity.
 */
package com.dalroro.fun.view;

import android.os.Bundle;

import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.service.BusinessActivity;
import com.dalroro.fun.widget.SearchDialog.OnClickText;

class ShopSearchResultListener implements OnClickText {
	
	final ShopFragment fragment;

	ShopSearchResultListener(ShopFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void OnClickResult(String value) {
		Bundle bundle = new Bundle();
		bundle.putString("key2", value);
		IntentHelper.startActivityWithBundle(fragment.getActivity(), BusinessActivity.class, bundle);
	}
}
