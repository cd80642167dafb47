/*
 * Fills GroupActivity's first list from a group reply, either replacing its items (append false)
 * or adding a next page (append true). Each reply first ends the list's refresh state. A good
 * first page is rebuilt with a synthetic UserBean at position 0 that carries the GroupBean,
 * followed by the members. Result codes -400 or -100, 0, and any other failure each set a
 * different empty view.
 */
package com.dalroro.fun.view.my;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.bean.GroupBean;
import com.dalroro.fun.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

class GroupListCallback implements NetResultCallback{
	final GroupActivity activity;
	private final boolean append;
	GroupListCallback(final GroupActivity activity, final boolean append){
		this.activity = activity;
		this.append = append;
	}

	@Override
	public void onResult(BaseHttpClient client, ResponseInfo info,
			int resultCode, ResultData resultObj, String tips) {
		activity.refreshList.onRefreshComplete();
		// A failed next page steps its counter back, so the next pull-up asks for it again.
		if(append && resultCode != 1){
			activity.page1 -= 1;
		}
		if(resultCode == 1){
			GroupBean bean = (GroupBean)resultObj.getData();
			// A null bean on a next page only toasts that there is no more. On a first page it
			// sets the no-members empty view and leaves the current items.
			if(bean == null){
				if(append){
					activity.showToast("没有更多了");
					return;
				}
				activity.emptyView = activity.createLoadingView("您还没有玩友,快点击右上角邀请壮大您的集团吧");
				activity.refreshList.setEmptyView(activity.emptyView);
				return;
			}
			// loaded gates later pull-ups in GroupPullRefreshListener; while it is false, a
			// pull-up only finishes the refresh with a no-more message.
			activity.loaded = resultObj.isSuccess();
			if(!append){
				activity.listAdapter.clearItems();
			} 

			List<UserBean> data = null;
			// A null or empty member list becomes a new empty list, so a first page still gets its
			// top row.
			if (!StringUtils.isEmpty(bean.userResult)) {
				data = bean.userResult;
			} else {
				data = new ArrayList<UserBean>();
			}
			if(!append){
				UserBean dummy = new UserBean();
				dummy.setTopBean(bean);
				// data is the bean's own userResult list when it has members, so the dummy is
				// inserted into that list itself.
				data.add(0, dummy);
			}
			activity.listAdapter.addItems(data);	
		} else if (resultCode == -400 || resultCode == -100){
			activity.emptyView = activity.createLoadingView("网络链接失败,检查后尝试下拉刷新数据");
			activity.refreshList.setEmptyView(activity.emptyView);
		} else {
			// Code 0 also clears the adapter, so the no-members view is not hidden behind old
			// rows.
			if(resultCode == 0){
				activity.emptyView = activity.createLoadingView("您还没有玩友,快点击右上角邀请壮大您的集团吧");
				activity.listAdapter.clearItems();
				activity.refreshList.setEmptyView(activity.emptyView);
			}else{
				activity.emptyView = activity.createLoadingView("抱歉,数据获取失败了");
				activity.refreshList.setEmptyView(activity.emptyView);
			}
			
		}
	}
}
