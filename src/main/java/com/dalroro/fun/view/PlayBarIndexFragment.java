/*
 * Builds the play-bar home screen from a BarIndexBean: an advert carousel, a menu grid, one
 * limited-exchange item and a recommendation list. On first view creation it inflates the layout,
 * wires listeners and shows the copy cached on disk. Pulling to refresh sends the index request,
 * and IndexRequestCallback renders and re-caches the result. Helper classes in the package hold
 * this fragment as owner and call its package-private members, and taps on adverts, menu buttons
 * and items end here to open the matching screen or web page.
 */
package com.dalroro.fun.view;

import android.animation.LayoutTransition;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalroro.android.common.utils.SerializeUtils;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.view.OnListItemPartClickListener;
import com.dalroro.fun.BaseFragment;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.AdvertBean;
import com.dalroro.fun.bean.BarIndexBean;
import com.dalroro.fun.bean.PlayBarBean;
import com.dalroro.fun.bean.ShopBean;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.adapter.PlayBarButtonAdapter;
import com.dalroro.fun.view.adapter.ShopListAdapter;
import com.dalroro.fun.view.login.LoginActivity;
import com.dalroro.fun.view.playbar.IntegralExchangeActivity;
import com.dalroro.fun.view.playbar.PlayBarDetailActivity;
import com.dalroro.fun.view.service.BusinessDetailActivity;
import com.dalroro.fun.view.shake.ShakeActivity;
import com.dalroro.fun.view.task.TaskDetailActivity;
import com.dalroro.fun.widget.AdvertLayout;
import com.dalroro.fun.widget.CountDownView;
import com.dalroro.fun.widget.MaxGridView;
import com.dalroro.fun.widget.MaxListView;
import com.dalroro.fun.widget.ViewPagerScroller;
import com.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class PlayBarIndexFragment extends BaseFragment implements View.OnClickListener, OnListItemPartClickListener {
	private ShopListAdapter recommendAdapter;
	private MaxListView listView;
	private AdvertLayout advertLayout;
	/**
	 * Package-private so IndexRequestCallback and RefreshReceiver can stop or start the refresh
	 * animation.
	 */
	PullToRefreshScrollView refreshLayout;
	private boolean loading;
	/**
	 * Set once in onCreateView before any request can run; IndexRequestCallback saves fresh data
	 * to this path.
	 */
	String dataPath;
	boolean loaded = false;

	/**
	 * Registered in initViews and unregistered in onDestroy; initViews runs only while rootView is
	 * null, so the receiver is registered once.
	 */
	BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

	/**
	 * Renders every section from scratch and can run many times: once from the disk cache and
	 * again after each refresh. A null bean becomes an empty one, so each section falls to its
	 * empty branch.
	 */
	void showIndexData(BarIndexBean data) {
		if (data == null)
			data = new BarIndexBean();
		// Reinstalled on every render so the scroll parent cannot steal horizontal swipes from the
		// pager.
		advertLayout.getViewPager().setOnTouchListener(new ParentTouchListener(this));
		new ViewPagerScroller(context).initViewPagerScroll(advertLayout.getViewPager());
		// 广告位
		if (StringUtils.isEmpty(data.getAdverts())) {
			advertLayout.setBackgroundResource(R.drawable.default2);
			advertLayout.clearAdvertData();
		} else {
			advertLayout.setDefImgResId(R.drawable.default2);
			advertLayout.setAdvertData(data.getAdverts(), "image");
			advertLayout.setOnAdvertClick(new AdvertClickListener(this));
			advertLayout.start();
		}
		// 菜单
		MaxGridView grid = (MaxGridView) findView(R.id.menu1);
		ArrayList<PlayBarBean> values = data.getPlaybarList();
		PlayBarButtonAdapter adapter = new PlayBarButtonAdapter(context, values, true);
		grid.setAdapter(adapter);
		// The grid becomes visible 500 ms after its adapter is set, or is hidden when there are no
		// menu items.
		if (!StringUtils.isEmpty(values)) {
			grid.postDelayed(new ShowGridRunnable(this, grid), 500);
		} else {
			hideView(grid);
		}
		adapter.setOnListItemPartClickListener(this);
		// 限量兑换商品
		List<ShopBean> datas = data.getLimitedConverts();
		if (!StringUtils.isEmpty(datas)) {
			// Only the first limited-exchange item is shown; its bean is stored in the icon's tag
			// for onClick.
			ShopBean bean = datas.get(0);
			showView(findView(R.id.shop_counter));
			ImageView view = (ImageView) findView(R.id.shop_icon);
			displayImage(bean.thumbnail, view, false, R.drawable.default2, null);
			view.setTag(bean);
			view.setOnClickListener(this);
			// Status 0 shows a countdown from remainingTime that hides itself through
			// CountDownEndListener; any other status hides the countdown row.
			if (bean.status == 0) {
				showView(findView(R.id.countDownLayout));
				CountDownView countDownView = (CountDownView) findView(R.id.countView);
				countDownView.setCountDownTime(bean.remainingTime, new CountDownEndListener(this));
				TextView soldText = (TextView) findView(R.id.shop_sold);
				soldText.setTextSize(5);
				showView(soldText);
			} else {
				hideView(findView(R.id.countDownLayout));
			}
		} else {
			hideView(findView(R.id.shop_counter));
		}
		// 推荐商家
		ArrayList<ShopBean> rcList = data.getRecommendConverts();
		// Clearing first keeps repeated renders from stacking items left over from earlier loads.
		recommendAdapter.clearItems();
		recommendAdapter.addItems(rcList);
		// With items, the list_none view is shown one second later through the activity handler;
		// otherwise it is hidden.
		if (!StringUtils.isEmpty(rcList)) {
			mainActivity.handler.postDelayed(new ShowRecommendRunnable(this), 1000);
		} else {
			hideView(findView(R.id.list_none));
		}
		recommendAdapter.setOnListItemPartClickListener(this);
	}

	/**
	 * Called once from onCreateView right after inflation, so every findView here resolves against
	 * the fresh rootView.
	 */
	private void initViews() {
		createImageButton(R.id.barcode_me, R.drawable.barcode112).setOnClickListener(this);

		createTextViewRes(R.string.plays);
		refreshLayout = (PullToRefreshScrollView) findView(R.id.scrollView_layout);
		advertLayout = (AdvertLayout) findView(R.id.advert_layout1);
		refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
		listView = (MaxListView) findView(R.id.listView1);
		recommendAdapter = new ShopListAdapter(context, null);
		listView.setAdapter(recommendAdapter);

		// 兑换中心
		addTouchEffect(findView(R.id.convert_center)).setOnClickListener(this);
		addTouchEffect(findView(R.id.more_data)).setOnClickListener(this);
		// LayoutTransition exists only from API 11, so earlier devices get no layout animation;
		// disappearing changes reuse the appearing-change animator.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			LayoutTransition transition = new LayoutTransition();
			transition.setAnimator(LayoutTransition.CHANGE_APPEARING, transition.getAnimator(LayoutTransition.CHANGE_APPEARING));
			transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, transition.getAnimator(LayoutTransition.CHANGE_APPEARING));
			ViewGroup groupView = (ViewGroup) findView(R.id.container_view);
			groupView.setLayoutTransition(transition);
		}

		// 刷新广播监听
		context.registerReceiver(refreshReceiver, new IntentFilter("refui"));
	}

	/**
	 * Routes an advert tap by dataType: 4 and 5 open play-bar detail with key2 set to 1 or 2, 2
	 * opens business detail, 1 opens task detail, and 0 and 3 open a web page. Other values do
	 * nothing. For example, dataType 4 with sourceId 42 puts key1 "42" and key2 1.
	 */
	void handleAdvert(AdvertBean bean) {
		switch (bean.dataType) {
		case 4:
			Bundle bd = new Bundle();
			bd.putString("key1", bean.sourceId + "");
			bd.putInt("key2", 1);
			IntentHelper.startActivityWithBundle(getActivity(), PlayBarDetailActivity.class, bd);
			break;
		case 5:
			bd = new Bundle();
			bd.putString("key1", bean.sourceId + "");
			bd.putInt("key2", 2);
			IntentHelper.startActivityWithBundle(getActivity(), PlayBarDetailActivity.class, bd);
			break;
		case 2:
			bd = new Bundle();
			bd.putLong("key1", bean.sourceId);
			if (bean.extra != null) {
				// Only a Boolean TRUE under integralConsume sets key2 true; a missing key or any
				// other value gives false.
				bd.putBoolean("key2", Boolean.TRUE.equals(bean.extra.get("integralConsume")));
			}
			IntentHelper.startActivityWithBundle(context, BusinessDetailActivity.class, bd);
			break;
		case 1:
			IntentHelper.startActivityWithLong(context, TaskDetailActivity.class, bean.sourceId);
			break;
		case 0:
			// Type 0 skips a blank url, while type 3 below opens the web view without that check
			// and passes true as the last flag.
			if (!StringUtils.isBlank(bean.url))
				IntentHelper.startWebview(context, "广告详情", bean.url, false);
			break;
		case 3:
			IntentHelper.startWebview(context, "活动详情", bean.url, true);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the same view so the caller can chain setOnClickListener.
	 */
	public View addTouchEffect(View view) {
		view.setOnTouchListener(new ButtonAlphaTouchListener(this));
		return view;
	}

	public boolean isLoading() {
		return loading;
	}

	/**
	 * Does nothing until the view exists, because the callback uses refreshLayout and the layout
	 * views; otherwise it marks loading and sends the index request.
	 */
	public void refreshData() {
		if (rootView != null) {
			loading = true;
			newNetRequest(new IndexRequestCallback(this), 36).requestPlayBarIndex();
		}
	}

	public void refreshIndex() {
		HomeFragment.getInstance(null).loadUserInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.barcode_me:
			IntentHelper.startActivity(getActivity(), BarcodeActivity.class);
			break;
		case R.id.convert_center:
			IntentHelper.startActivity(getActivity(), IntegralExchangeActivity.class);
			break;
		case R.id.more_data:
			IntentHelper.startActivity(getActivity(), PlayBarActivity.class);
			break;
		// The tag holds the ShopBean that showIndexData set for the first limited-exchange item.
		case R.id.shop_icon:
			ShopBean bean = (ShopBean) v.getTag();
			Bundle bd = new Bundle();
			bd.putString("key1", bean.id);
			bd.putInt("key2", 1);
			IntentHelper.startActivityWithBundle(getActivity(), PlayBarDetailActivity.class, bd);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is kept across view destruction, so later calls return the same tree without
		// inflating again or re-reading the cache.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_playbar, container, false);
			initViews();
			dataPath = "fun/data//playbar_index_data.dat";
			// If readObject yields null, showIndexData shows empty sections until a refresh
			// arrives.
			showIndexData((BarIndexBean) SerializeUtils.readObject(dataPath, false));
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		context.unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaching the kept rootView from its old parent lets onCreateView return it again
		// without an already-has-parent error.
		if (rootView != null)
			((ViewGroup) rootView.getParent()).removeView(rootView);
	}

	@Override
	public void onListItemPartClick(View view, Object data, int position) {
		// Receives taps from both adapters: content comes from the recommendation list and
		// playbar_button from the menu grid.
		switch (view.getId()) {
		case R.id.content:
			ShopBean shop = (ShopBean) data;
			Bundle bd = new Bundle();
			bd.putString("key1", shop.id);
			bd.putInt("key2", 2);
			IntentHelper.startActivityWithBundle(getActivity(), PlayBarDetailActivity.class, bd);
			break;
		case R.id.playbar_button:
			PlayBarBean bb = (PlayBarBean) data;
			// The url is matched by substring in this order, so shake type 2 wins if both shake
			// markers appear. Both shake screens and the generic web view need a logged-in uid and
			// send the user to login otherwise; the integrals screen does not.
			if (bb.url.contains("dalroro://playbar/native/shake?type=2")) {
				if (StringUtils.isBlank(UserPreferences.getInstance(getActivity()).getUid())) {
					IntentHelper.startActivity(getActivity(), LoginActivity.class);
					return;
				}
				IntentHelper.startActivityWithInt(getActivity(), ShakeActivity.class, 2);
			} else if (bb.url.contains("dalroro://playbar/native/shake?type=1")) {
				if (StringUtils.isBlank(UserPreferences.getInstance(getActivity()).getUid())) {
					IntentHelper.startActivity(getActivity(), LoginActivity.class);
					return;
				}
				IntentHelper.startActivityWithInt(getActivity(), ShakeActivity.class, 1);
			} else if (bb.url.contains("dalroro://playbar/native/integrals")) {
				IntentHelper.startActivity(getActivity(), IntegralExchangeActivity.class);
			} else {
				if (StringUtils.isBlank(UserPreferences.getInstance(getActivity()).getUid())) {
					IntentHelper.startActivity(getActivity(), LoginActivity.class);
					return;
				}
				IntentHelper.startWebview(getActivity(), bb.name, bb.url, true);
			}
			break;
		}
	}
}
