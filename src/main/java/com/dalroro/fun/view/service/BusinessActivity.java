/*
 * Lists sellers in a pull-to-refresh list, filtered by a seller type picked from a drop-down popup
 * under the title and optionally by a search key. onCreate reads the type id, search key,
 * coordinates and type list from the intent extras. It builds the popup only when the type list is
 * non-empty and starts a refresh 200 ms later. Paging goes through requestData and loadData, which
 * keep pageNumber and send the seller-list request. Helper listener objects built with this
 * activity call back into its package-visible members such as showPopup, hidePopup and
 * requestData.
 */
package com.dalroro.fun.view.service;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.BusinessTypeBean;
import com.dalroro.fun.view.adapter.NearbyBusinessAdapter;
import com.dalroro.fun.widget.SearchDialog;
import com.dalroro.fun.widget.material.MaterialTextView;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/** 
* 商家列表界面
*/ 
public class BusinessActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Title view that doubles as the popup toggle; buildPopup writes the selected type's name into
	 * it.
	 */
	TextView filterView;
	/**
	 * Stays null when the extras carry no type list, which showPopup and hidePopup check for.
	 */
	PopupWindow popup;
	private String longitude;
	private String latitude;
	/**
	 * Raw list whose entries buildPopup casts to BusinessTypeBean.
	 */
	List types;
	/**
	 * Selected seller type id, sent with every list request and matched in buildPopup to highlight
	 * its row.
	 */
	long typeId;
	String searchKey;
	NearbyBusinessAdapter adapter;
	PullToRefreshListView listView;
	/**
	 * Popup rows in display order, one per listed type except ids -1 and -2.
	 */
	List<TextView> typeViews;
	
	private void bindTypeClick(TextView view) {
		view.setOnClickListener(new TabClickListener(this,view));
	}
	
	/**
	 * Static package-level entry so other classes in this package can reach the private loadData.
	 */
	static void requestData(BusinessActivity activity, boolean more) {
		activity.loadData(more);
	}
	
    /**
     * With more set, requests the page after the current one; otherwise it restarts at page 1. For
     * example, pageNumber 3 with more gives page 4, and a refresh gives 1. pageNumber is stored
     * before the request goes out, along with the inherited pageSize.
     */
    private void loadData(boolean more) {
        int page;
        if(more)
            page = this.pageNumber + 1;
        else
            page = 1;
        this.pageNumber = page;
        // The callback receives the more flag along with this activity.
        newNetRequest(new ServiceListCallback(this,more), 22).requestSellerList(pageNumber, pageSize, typeId, latitude, longitude, searchKey);
    }
    
	private void bindFilterClick() {
		filterView.setOnClickListener(new FilterButtonListener(this));
	}
    
    /**
     * Does nothing when no popup was built. Otherwise it drops the popup below the title bar and
     * swaps the filter arrow to point up.
     */
    final void showPopup() {
    	if(popup != null) {
    		popup.showAsDropDown(getView(R.id.title_layout));
        	Drawable img = context.getResources().getDrawable(R.drawable.arrow_up);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            filterView.setCompoundDrawables(null, null, img, null);
    	}
    }
    
    /**
     * Also runs from PopupDismissListener, so the arrow points down again however the popup
     * closes.
     */
    final void hidePopup() {
    	if(popup != null) {
    		popup.dismiss();
        	Drawable img = context.getResources().getDrawable(R.drawable.arrow_down);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            filterView.setCompoundDrawables(null, null, img, null);
    	}
    }
    
    /**
     * Fills the popup with one clickable row per seller type, each followed by a 1 px grey
     * divider. Each row is tagged with its type id as a Long for the click listener. The row whose
     * id equals typeId is coloured blue, and its name becomes the filter title.
     */
    private void buildPopup() {
        popup = new PopupWindow(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_list, null);
		ScrollView scrollView = (ScrollView)view;
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		LinearLayout popupList = (LinearLayout)view.findViewById(R.id.popup_list);
		typeViews = new ArrayList();
		for(int i=0;i<types.size();i++) {
			final BusinessTypeBean bean = (BusinessTypeBean)types.get(i);
			// Ids -1 and -2 get no row and no entry in typeViews.
			if(bean.id==-1 || bean.id==-2) {
				continue;
			}
			MaterialTextView text = new MaterialTextView(context);
			int p = getResources().getDimensionPixelOffset(R.dimen.space_default);
			text.setPadding(p, p, p, p);
			text.setTextColor(Color.BLACK);
			text.setText(bean.name);
			text.setClickable(true);
			text.setSingleLine(true);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					getResources().getDimensionPixelOffset(R.dimen.text_size_normal));
			text.setBackgroundColor(getResources().getColor(R.color.material_white));
			text.setTag(Long.valueOf(bean.id));
			bindTypeClick(text);
			popupList.addView(text);
			if(bean.id == typeId) {
				filterView.setText(bean.name);
				text.setTextColor(getResources().getColor(R.color.material_blue));
			}
			TextView splitLine = new TextView(context);
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			splitLine.setLayoutParams(lParams);
			splitLine.setBackgroundResource(android.R.color.darker_gray);
			popupList.addView(splitLine);
			typeViews.add(text);
		}
		popup.setContentView(view);
		// Unspecified measure specs let the list take its natural size before the popup is sized.
		int width = View.MeasureSpec.makeMeasureSpec(0, 
                View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0, 
                View.MeasureSpec.UNSPECIFIED);
		popupList.measure(width, height);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        // Outside touch plus focus lets a tap outside the popup dismiss it.
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setOnDismissListener(new PopupDismissListener(this));
        Drawable img = context.getResources().getDrawable(R.drawable.arrow_down);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        filterView.setCompoundDrawables(null, null, img, null);
        filterView.setTextColor(getResources().getColorStateList(R.drawable.popup_text_color));
        filterView.setClickable(true);
    	bindFilterClick();
    }
    
    /**
     * Mode BOTH enables pull-down refresh and pull-up loading. The adapter starts with null data
     * until the first response.
     */
    private void initViews() {
    	setClickListener(this);
    	filterView = createTitleView(R.string.title_seller_nearby);
    	createTextButton(R.id.back_imgbtn, R.drawable.back_default, R.string.back);
    	adapter = new NearbyBusinessAdapter(this,null);
    	listView = (PullToRefreshListView)getView(R.id.pull_refresh_list);
    	listView.setMode(PullToRefreshBase.Mode.BOTH);
    	listView.setAdapter(adapter);
    	listView.setOnRefreshListener(new RefreshListener(this));
    	adapter.setOnListItemPartClickListener(new ItemClickListener(this));
    }
    
	@Override
	public void onClick(View v) {
		// The search button exists only when a type list was supplied. Its tap opens SearchDialog
		// and posts ShowKeyboardTask 100 ms later.
		switch(v.getId()) {
		case R.id.back_imgbtn:
			finish();
			break;
		case R.id.title_right_imgbtn: {
			SearchDialog.showSearchDialog(this, new SearchResultListener(this));
			new Handler().postDelayed(new ShowKeyboardTask(this),100);
		}
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_businesses);
		// initViews runs before the extras are read, because buildPopup and the search-title
		// branch write to filterView.
		initViews();
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			typeId = bundle.getLong("key1");
			searchKey = bundle.getString("key2");
			longitude = bundle.getString("key3");
			latitude = bundle.getString("key4");
			
			// 商家类型
			types = (List)bundle.getSerializable("key5");
			if(!StringUtils.isEmptyList(types)) {
				buildPopup();
				createImageButton(R.id.title_right_imgbtn, R.drawable.search_default).setOnClickListener(this);
			}
			// A non-empty search key replaces any type name that buildPopup put in the title.
			if(!StringUtils.isEmpty(searchKey)) {
				filterView.setText("搜索结果");
			}
		}
		// The 200 ms delay posts the refresh after onCreate returns instead of starting it inside
		// it.
		new Handler().postDelayed(new RefreshRunnable(this),200);
	}
}
