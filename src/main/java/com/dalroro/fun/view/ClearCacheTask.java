/*
 * Clears all caches in the background between a progress dialog shown before and dismissed after,
 * then shows a success toast and recounts the size through loadCacheSize so the tips text updates.
 */
package com.dalroro.fun.view;

import android.os.AsyncTask;

import com.dalroro.fun.utils.CacheManager;

class ClearCacheTask extends AsyncTask {
	
	final ClearCacheDialogListener listener;
	
	ClearCacheTask(ClearCacheDialogListener l){
		listener = l;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return CacheManager.getInstance(listener.owner.getActivity()).clearAllCaches();
	}

	@Override
	protected void onPostExecute(Object result) {
		listener.owner.dismissProgressDialog();
		listener.owner.showToast("清理成功√");
		listener.owner.loadCacheSize();
	}

	@Override
	protected void onPreExecute() {
		listener.owner.showProgressDialog("清理中...");
	}
}
