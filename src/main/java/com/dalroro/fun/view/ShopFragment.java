/*
 * Builds the shop tab: a grid of business types with two extra entries, an optional list of
 * recommended sellers, a search button and pull-to-refresh. onCreateView inflates the layout once
 * and shows cached index data. requestData fetches fresh data through ShopDataCallback, which
 * caches it and calls showIndexData. Taps on the grid or list go to onListItemPartClick.
 */
package com.dalroro.fun.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalroro.android.common.utils.CacheUtils;
import com.dalroro.android.common.utils.Logger;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.view.OnListItemPartClickListener;
import com.dalroro.fun.BaseFragment;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.BusinessBean;
import com.dalroro.fun.bean.BusinessTypeBean;
import com.dalroro.fun.bean.IndexDataBean;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.adapter.BusinessAdapter;
import com.dalroro.fun.view.adapter.BusinessTypeAdapter;
import com.dalroro.fun.view.service.BusinessActivity;
import com.dalroro.fun.view.service.BusinessDetailActivity;
import com.dalroro.fun.view.service.BusinessSettledActivity;
import com.dalroro.fun.widget.BaiduOrientation;
import com.dalroro.fun.widget.MaxGridView;
import com.dalroro.fun.widget.MaxListView;
import com.dalroro.fun.widget.SearchDialog;
import com.pulltorefresh.library.PullToRefreshScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends BaseFragment implements View.OnClickListener, OnListItemPartClickListener{
	
	PullToRefreshScrollView refreshView;
	/**
	 * Set when a request starts. MainPageChangeListener checks it so the shop data loads only on
	 * the first selection of the tab.
	 */
	private boolean requested;
	/**
	 * Cache file path, empty until onCreateView sets it. ShopDataCallback writes fresh data there.
	 */
	String dataPath = "";
	
	private void initViews(){
		createTextViewRes(R.string.fun_tab_shop);
		
		View searchButton = createImageButton(R.id.btn_search, R.drawable.btn_search);
		searchButton.setOnClickListener(this);
		
		TextView shopTextView = (TextView) rootView.findViewById(R.id.txt_title);
		shopTextView.getPaint().setFakeBoldText(true);
		refreshView = (PullToRefreshScrollView) findView(R.id.ptrsv_container);
		refreshView.setOnRefreshListener(new ShopRefreshListener(this));
	}

	/**
	 * Grid entries including the two extra ones. The whole list is passed to BusinessActivity when
	 * a real type is tapped.
	 */
	private List types;
	public void showIndexData(IndexDataBean indexData){
		if(indexData != null){
			LinearLayout sellLayout = (LinearLayout) findView(R.id.ll_sell_container);
			
			types = indexData.getTypes();
			// A null type list becomes an empty one, so the grid still shows the two extra
			// entries.
			if(types == null){
				types = new ArrayList();
			}
			
			// Extra entries: -2 locates the user first, -1 opens the seller sign-up page
			BusinessTypeBean locationType = new BusinessTypeBean();
			locationType.id = -2;
			locationType.name = getString(R.string.location_account);
			types.add(0, locationType);
			
			BusinessTypeBean settleBusiness = new BusinessTypeBean();
			settleBusiness.id = -1;
			settleBusiness.name = getString(R.string.settle_business);
			// The location entry goes first and the sign-up entry last. For example, 3 server
			// types give a grid of 5.
			types.add(settleBusiness);
			
			MaxGridView typeView = (MaxGridView) findView(R.id.gv_business_type);
			BusinessTypeAdapter typeAdapter = new BusinessTypeAdapter(context, types);
			typeView.setAdapter(typeAdapter);
			typeAdapter.setOnListItemPartClickListener(this);
			
			// With no recommended sellers, the whole section is hidden.
			if(StringUtils.isEmptyList(indexData.getRecommendSellers())){
				hideView(sellLayout);
			}
			else{
				showView(sellLayout);
				
				MaxListView listView = (MaxListView) findView(R.id.mlv_recommend_sells);
				BusinessAdapter businessAdapter = new BusinessAdapter(context, indexData.getRecommendSellers());
				listView.setAdapter(businessAdapter);
				businessAdapter.setOnListItemPartClickListener(this);
			}
		}
	}
	
	public boolean isRequested(){
		return requested;
	}
	
	public void requestData(){
	    Logger.debug("mainView==" + rootView);
		// Without a root view nothing is sent and requested stays false, so the next tab selection
		// tries again.
		if(rootView != null){
			requested = true;
			newNetRequest(new ShopDataCallback(this), 21).requestSellerIndex();
		}
	}

	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_search:
				// The keyboard toggle is posted 100 ms later on the main activity's handler, after
				// the search dialog has been asked to show.
				SearchDialog.showSearchDialog(getActivity(), new ShopSearchResultListener(this));
				((MainActivity)getActivity()).handler.postDelayed(new ShowKeyboardRunnable(this), 100);
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is kept across view recreation, so initViews and the cache read run only on the
		// first call.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.fun_shop_fragment, null);
			initViews();
			
			dataPath = "fun/data/shop_data.dat";
			// Cached data is shown at once. Without a cache, the screen stays empty until
			// requestData fills it.
			IndexDataBean indexData = (IndexDataBean) CacheUtils.readObject(dataPath, false);
			if(indexData != null){
				showIndexData(indexData);
			}
		}
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The retained root view is detached from its old parent so the next onCreateView can
		// return it again.
		if(rootView != null){
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeView(rootView);
		}
	}

	@Override
	public void onListItemPartClick(View view, Object data, int rowindex) {
		if(data instanceof BusinessTypeBean){
			BusinessTypeBean typeBean = (BusinessTypeBean) data;
			
			// Shows a progress dialog and asks for the location. ShopLocationListener dismisses
			// the dialog and opens the business list.
			if(typeBean.id == -2){
				mainActivity.showProgress("正在获取位置信息...");
				BaiduOrientation.getInstance().baiduOrientation(context, new ShopLocationListener(this));
			}
			else if(typeBean.id == -1){
				Bundle bundle = new Bundle();
				bundle.putString("title", typeBean.name);
				bundle.putString("url", "http://shop.example/app/seller/enter");
				IntentHelper.startActivityWithBundle(context, BusinessSettledActivity.class, bundle);
			}
			else{
				// A real type sends its id in key1 and the full type list in key5. The cast needs
				// the list to be Serializable.
				Bundle bundle = new Bundle();
				bundle.putLong("key1", typeBean.id);
				bundle.putSerializable("key5", (Serializable)types);
				IntentHelper.startActivityWithBundle(context, BusinessActivity.class, bundle);
			}
		}
		else{
			// Any other item is taken to be a recommended seller. Its id and integralConsume flag
			// go to the detail page.
			BusinessBean business = (BusinessBean) data;
			Bundle bundle = new Bundle();
			bundle.putLong("key1", business.id);
			bundle.putBoolean("key2", business.integralConsume);
			IntentHelper.startActivityWithBundle(context, BusinessDetailActivity.class, bundle);
		}
	}
}
