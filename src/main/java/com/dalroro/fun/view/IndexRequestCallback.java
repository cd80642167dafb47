/*
 * Ends the pull-to-refresh spinner on every response, then renders and caches the index data to
 * disk when reqCode is 1.
 */
package com.dalroro.fun.view;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.SerializeUtils;
import com.dalroro.fun.RequestCallback;
import com.dalroro.fun.bean.BarIndexBean;

class IndexRequestCallback implements RequestCallback {

	final PlayBarIndexFragment owner;
	
	IndexRequestCallback(PlayBarIndexFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRequestDone(BaseHttpClient client, ResponseInfo info, int reqCode, ResultData jsonData, String text) {
		owner.refreshLayout.onRefreshComplete();
		if (reqCode == 1) {
			BarIndexBean data = (BarIndexBean) jsonData.getData();
			owner.showIndexData(data);
			// Null data still renders as an empty screen but is not saved, so the previous disk
			// copy stays.
			if (data != null) {
				SerializeUtils.saveObject(owner.dataPath, data);
			}
		}
	}
}
