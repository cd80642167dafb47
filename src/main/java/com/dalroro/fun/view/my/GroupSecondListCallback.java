/*
 * Fills GroupActivity's second list in the same way as the first-list callback, but through
 * refreshList2, page2, loaded2, listAdapter2 and emptyView2, with its own texts. A failed next
 * page steps page2 back, and a good first page gets a synthetic top row carrying the GroupBean.
 * Unlike the first list, each reply except a null bean ends with a click on the
 * activity_group_first view.
 */
package com.dalroro.fun.view.my;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.GroupBean;
import com.dalroro.fun.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

class GroupSecondListCallback implements NetResultCallback{
	final GroupActivity activity;
	private final boolean append;
	GroupSecondListCallback(final GroupActivity activity, final boolean append){
		this.activity = activity;
		this.append = append;
	}

	@Override
	public void onResult(BaseHttpClient client, ResponseInfo info,
			int resultCode, ResultData resultObj, String tips) {
		activity.refreshList2.onRefreshComplete();
		// A failed next page steps its counter back, so the next pull-up asks for it again.
		if(append && resultCode != 1){
			activity.page2 -= 1;
		}
		if(resultCode == 1){
			GroupBean bean = (GroupBean)resultObj.getData();
			// Both null-bean branches meet one shared return, which also skips the closing click.
			if(bean == null){
				if(append){
					activity.showToast("没有更多了");
				}else{
					activity.emptyView2 = activity.createLoadingView("大侠,您不属于任何集团哦");
					activity.refreshList2.setEmptyView(activity.emptyView2);
				}
				return;
			}
			// loaded2 gates later pull-ups in GroupSecondPullRefreshListener.
			activity.loaded2 = resultObj.isSuccess();
			if(!append){
				activity.listAdapter2.clearItems();
			} 

			List<UserBean> data = null;
			if (!StringUtils.isEmpty(bean.userResult)) {
				data = bean.userResult;
			} else {
				data = new ArrayList<UserBean>();
			}
			// The top row goes in only on a first page, so appended pages never get a second
			// header row.
			if(!append){
				UserBean dummy = new UserBean();
				dummy.setTopBean(bean);
				data.add(0, dummy);
			}
			activity.listAdapter2.addItems(data);	
		} else if (resultCode == -400 || resultCode == -100){
			activity.emptyView2 = activity.createLoadingView("网络链接失败,检查后尝试重试");
			activity.refreshList2.setEmptyView(activity.emptyView2);
		} else {
			// Code 0 here keeps the current items, while the first list clears its adapter in this
			// case.
			if(resultCode == 0){
				activity.emptyView2 = activity.createLoadingView("大侠,您不属于任何集团哦");
				activity.refreshList2.setEmptyView(activity.emptyView2);
			}else{
				activity.emptyView2 = activity.createLoadingView("抱歉,数据获取失败了");
				activity.refreshList2.setEmptyView(activity.emptyView2);
			}
			
		}
		// Reached on the success path with a bean and on every failure path, so the
		// activity_group_first view gets this click after each of those replies.
		activity.getView(R.id.activity_group_first).performClick();
	}
}
