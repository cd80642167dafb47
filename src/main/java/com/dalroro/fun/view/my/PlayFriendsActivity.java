/*
 * Friend list under a parallax header. A single request with page size 999 fetches the friends.
 * removeSelfFriend pulls the first entry whose relationship is 1 out of a list and shows it in the
 * header, swapping in an empty header layout when no entry matches. onRetry reshows the loading
 * view and repeats the request. The parallax bounds are applied whenever the window gains focus.
 */
package com.dalroro.fun.view.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.RetryCallback;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.view.adapter.GroupUserAdapter;
import com.dalroro.fun.widget.ParallaxScollListView;

import java.util.Iterator;
import java.util.List;

public class PlayFriendsActivity extends BaseActivity implements RetryCallback {
	/** 好友列表 **/
	private ParallaxScollListView friendsList;
	/* 好友adapter */
	GroupUserAdapter friendAdapter;
	private View headerView;

	/**
	 * Only the first match is removed. Breaking right after list.remove keeps the iterator from
	 * advancing over the modified list.
	 */
	List removeSelfFriend(List list) {
		UserBean bean = null;
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			UserBean item = (UserBean) iterator.next();
			if (item.getRelationship() == 1) {
				bean = item;
				list.remove(item);
				break;
			}
		}
		showHeader(bean);
		return list;
	}

	private void showHeader(UserBean userBean) {
		TextView nicknameText = (TextView) headerView
				.findViewById(R.id.play_fri_nickname);
		ImageView avatar = (ImageView) headerView
				.findViewById(R.id.user_avatar_icon);
		// Without a matching entry, the prepared header is taken off the list and replaced by the
		// empty header layout.
		if (userBean == null) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.md_friend_item_empty_header, null);

			friendsList.removeHeaderView(headerView);
			friendsList.addHeaderView(view);
		} else {
			nicknameText.setText(userBean.getNickname());
			displayImage(userBean.getHeadImage(), avatar, false, 0, null);
		}
	}

	private void initViews() {
		createTextButton(R.id.back, R.drawable.pttsgl,
				R.string.back_text_hint_common);
		createTitleTextView(R.string.title_group);
		friendsList = (ParallaxScollListView) getView(R.id.friends_list);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.my_friends_head_layout, null);
		ImageView avatarIcon = (ImageView) headerView
				.findViewById(R.id.iv_avatar);
		// This header image is the one the list stretches for the parallax effect.
		friendsList.setParallaxImageView(avatarIcon);
		friendsList.addHeaderView(headerView);

		friendAdapter = new GroupUserAdapter(context, null, false);
		friendsList.setAdapter(friendAdapter);
	}

	private void bindListeners() {
		TextView shareButton = createTextButtonSecondary(R.id.share, 0,
				R.string.share);
		shareButton.setOnClickListener(new PlayFriendsShareClickListener(this));

		friendsList.setOnItemClickListener(new PlayFriendsItemClickListener(this));
	}

	/**
	 * 好友列表
	 */
	private void loadFriends() {
		// Page size 999 asks for the whole list in one request.
		newNetRequest(new PlayFriendsListCallback(this), 12).requestMyFriends(
				pageNumber, 999);
	}

	@Override
	public void onRetry() {
		showLoadingView();
		loadFriends();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.md_my_friend_list);
		initViews();
		bindListeners();
		loadFriends();
		showLoadingView();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Applied each time the window gains focus, not just the first time.
		if (hasFocus) {
			friendsList.setViewsBounds(1.0);
		}
	}

}
