/*
 * Shows the signed-in user's avatar, nickname and points, and routes profile menu taps to their
 * screens or dialogs. The user field is shared with LogoutDialogListener, which clears it. It is
 * filled from HomeFragment when the view is first built, or later through setUser. CacheSizeTask
 * recomputes the cache size on creation, whenever the fragment becomes visible, and after
 * ClearCacheTask finishes.
 */
package com.dalroro.fun.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.BaseFragment;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.CompatUtils;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.my.CardActivity;
import com.dalroro.fun.view.my.CompleteInformationActivity;
import com.dalroro.fun.view.my.GroupActivity;
import com.dalroro.fun.view.my.PlayFriendsActivity;
import com.dalroro.fun.view.my.PointsRecordActivity;
import com.dalroro.fun.view.my.SettingActivity;
import com.dalroro.fun.widget.MyScrollView;
import com.dalroro.fun.widget.ShareDialog;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener {
	UserBean user;

	/**
	 * A null user leaves the views untouched. A blank nickname shows a placeholder, and
	 * StringUtils.isEmpty on the boxed integral decides whether the points row is hidden or shown.
	 */
	void showUserInfo(UserBean ub) {
		if (ub != null) {
			ImageView headImage = (ImageView) findView(R.id.user_icon);
			displayImage(ub.getHeadImage(), headImage, false, 0, null);
			TextView nicknameText = (TextView) findView(R.id.user_nickname);
			if (StringUtils.isBlank(ub.getNickname()))
				nicknameText.setText("未设置昵称");
			else
				nicknameText.setText(ub.getNickname());

			TextView integralText = (TextView) findView(R.id.user_integral);
			if (StringUtils.isEmpty(Integer.valueOf(ub.getIntegral())))
				hideView(findView(R.id.user_integral_layout));
			else {
				integralText.setText(ub.getIntegral() + "");
				showView(findView(R.id.user_integral_layout));
			}
		}
	}

	/**
	 * Asynchronous: the size string reaches the tips view later through CacheSizeTask.
	 */
	final void loadCacheSize() {
		CompatUtils.executeAsyncTask(new CacheSizeTask(this));
	}

	private void initViews() {
		createTextViewRes(R.string.user_personal);
		findView(R.id.integral_record).setOnClickListener(this);
		findView(R.id.logout).setOnClickListener(this);

		findView(R.id.user_info).setOnClickListener(this);
		findView(R.id.qrcode_bg).setOnClickListener(this);
		findView(R.id.invite_me).setOnClickListener(this);

		findView(R.id.integral_my).setOnClickListener(this);
		findView(R.id.setting_me).setOnClickListener(this);
		findView(R.id.user_invite).setOnClickListener(this);
		findView(R.id.playwithfriends).setOnClickListener(this);
		findView(R.id.clear_cache).setOnClickListener(this);
		MyScrollView scrollView = (MyScrollView) findView(R.id.scrollView1);
		scrollView.setScaleView(findView(R.id.myScrollView));
	}

	/**
	 * Sends the app id with an empty token; EmptyNetCallback ignores the reply.
	 */
	final void clearDeviceToken() {
		newNetRequest(new EmptyNetCallback(this), 2).requestDeviceToken(UserPreferences.getInstance(context).getAppId(), "");
	}

	/**
	 * Redraws only when the view exists; before that the user is only stored, and onCreateView
	 * then replaces it with HomeFragment's userBean.
	 */
	public void setUser(UserBean user) {
		this.user = user;
		if (rootView != null) {
			showUserInfo(this.user);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.logout:
			Dialog.showSelectDialog(context, "退出登录", "确定要退出当前登录账户吗?", new LogoutDialogListener(this));
			break;
		case R.id.user_info:
			// A null user means no profile is loaded, so instead of showing details the dialog
			// offers a refetch through RefetchDialogListener.
			if (user == null) {
				Dialog.showSelectDialog(context, "个人信息获取失败,无法查看详情,是否重新获取?", new RefetchDialogListener(this));
				return;
			}
			// CompleteInformationActivity gets 1 when the nickname is blank and 2 otherwise.
			if (StringUtils.isBlank(user.getNickname())) {
				IntentHelper.startActivityWithInt(context, CompleteInformationActivity.class, 1);
			} else {
				IntentHelper.startActivityWithInt(context, CompleteInformationActivity.class, 2);
			}
			break;
		case R.id.integral_record:
			IntentHelper.startActivity(getActivity(), PointsRecordActivity.class);
			break;
		case R.id.invite_me:
			// The share link carries the stored uid. The share text is the user's inviteRegister
			// text when present, or else a built-in message with the link appended.
			String registerUrl = "http://app.shareplay.example/h5/user/register?id="
					+ UserPreferences.getInstance(context).getUid();
			String registerContent = null;
			if (user == null || StringUtils.isBlank(user.getInviteRegister())) {
				registerContent = "要分钱,至少你要在(载).亲!我在，你来吧?快来下载乐享APP,玩分享、玩分钱、玩游戏!" + registerUrl;
			} else {
				registerContent = user.getInviteRegister();
			}
			ShareDialog.showShareDialog(context, registerContent, registerUrl);
			break;
		case R.id.qrcode_bg:
			IntentHelper.startActivity(context, BarcodeActivity.class);
			break;
		case R.id.user_invite:
			IntentHelper.startActivity(context, GroupActivity.class);
			break;
		case R.id.playwithfriends:
			IntentHelper.startActivity(context, PlayFriendsActivity.class);
			break;
		case R.id.integral_my:
			IntentHelper.startActivity(getActivity(), CardActivity.class);
			break;
		case R.id.setting_me:
			IntentHelper.startActivity(context, SettingActivity.class);
			break;
		case R.id.clear_cache:
			Dialog.showSelectDialog(context, "是否清除缓存?", new ClearCacheDialogListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Built once: the view tree is kept, and the user and cache size are loaded only on this
		// first creation.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_user_info, container, false);
			initViews();
			user = HomeFragment.getInstance(null).userBean;
			showUserInfo(user);
			loadCacheSize();
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaching the kept rootView lets onCreateView hand it to a new container.
		if (rootView != null)
			((ViewGroup) rootView.getParent()).removeView(rootView);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment is shown again, it reloads the user info and recounts the cache.
		if (!hidden) {
			HomeFragment.getInstance(null).loadUserInfo();
			loadCacheSize();
		}
	}
}
