/*
 * Computes the cache size off the main thread, then writes the resulting string into the
 * fragment's tips text view.
 */
package com.dalroro.fun.view;

import android.os.AsyncTask;
import android.widget.TextView;

import com.dalroro.fun.R;
import com.dalroro.fun.utils.CacheManager;

class CacheSizeTask extends AsyncTask {

	final UserInfoFragment fragment;
	
	CacheSizeTask(UserInfoFragment frag){
		fragment = frag;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return CacheManager.getInstance(fragment.getActivity()).getCacheSize();
	}

	@Override
	protected void onPostExecute(Object result) {
		// onPostExecute runs on the main thread, so updating the view is allowed here.
		String cSize = (String) result;
		TextView text = (TextView) fragment.findView(R.id.tips);
		text.setText(cSize);
	}
}
