/*
 * Fills the play-friends list from the server reply. The friend list is filtered through the
 * activity's removeSelfFriend before it reaches the adapter. An empty filtered result gets one
 * blank UserBean row. emptyMarker is set so the adapter can tell that row from real ones. Network
 * failures and other errors show an error view that uses the activity as its retry callback.
 * Status 0 shows a no-friends message without retry.
 */
package com.dalroro.fun.view.my;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.RetryCallback;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.view.adapter.GroupUserAdapter;

import java.util.List;

class PlayFriendsListCallback implements NetResultCallback {
    final PlayFriendsActivity activity;

    PlayFriendsListCallback(PlayFriendsActivity playFriendsActivity) {
        this.activity = playFriendsActivity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(BaseHttpClient baseHttpClient, ResponseInfo responseInfo, int statusCode, ResultData resultData, String errorMsg) {
        List list;
        if (statusCode == 1) {
            List<UserBean> friends = (List) resultData.getData();
            // A null data list with status 1 leaves the adapter's current rows as they are.
            if (friends != null) {
                // Rows are cleared before adding, so each reply replaces the list rather than
                // extending it.
                this.activity.friendAdapter.clearItems();
                List<UserBean> removeSelfFriend = this.activity.removeSelfFriend(friends);
                if (StringUtils.isEmptyList(removeSelfFriend)) {
                    // an empty bean stands in as placeholder row
                    this.activity.friendAdapter.emptyMarker = -1;
                    UserBean friend = new UserBean();
                    // The placeholder is added to the list removeSelfFriend returned, so that list
                    // must accept additions.
                    removeSelfFriend.add(friend);
                    list = removeSelfFriend;
                } else {
                    // emptyMarker 0 means real rows and -1 means the placeholder.
                    this.activity.friendAdapter.emptyMarker = 0;
                    list = removeSelfFriend;
                }
                this.activity.friendAdapter.addItems(list);
            }
        } else if (statusCode == -400 || statusCode == -100) {
            this.activity.showErrorView("", this.activity);
        } else if (statusCode == 0) {
            // Passing a null RetryCallback gives this message no retry action.
            this.activity.showErrorView("您还没有玩友,快点击右上角邀请吧", (RetryCallback) null);
        } else {
            this.activity.showErrorView("抱歉,数据获取失败了", this.activity);
        }
    }
}
