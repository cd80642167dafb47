/*
 * Handles the seller index response for the shop fragment. It always ends the pull-to-refresh
 * first. A successful non-null payload is cached to dataPath and shown; a successful null payload
 * shows an empty bean.
 */
package com.dalroro.fun.view;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.CacheUtils;
import com.dalroro.fun.RequestCallback;
import com.dalroro.fun.bean.IndexDataBean;

class ShopDataCallback implements RequestCallback {
	
	final ShopFragment fragment;
	
	ShopDataCallback(ShopFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onRequestDone(BaseHttpClient hc, ResponseInfo rt, int errorCode,
			ResultData result, String errorMsg) {
		fragment.refreshView.onRefreshComplete();
		if(errorCode == 1){
			IndexDataBean indexData = (IndexDataBean) result.getData();
			if(indexData == null){
				fragment.showIndexData(new IndexDataBean());
			}
			else{
				CacheUtils.saveObject(fragment.dataPath, indexData);
				fragment.showIndexData(indexData);
			}
		}
		else if(errorCode != -400 && errorCode != -100){
			fragment.showIndexData(new IndexDataBean());
		}
	}
}
