/*
 * Renders AuthBean rows for the account-binding list inside AccountBindActivity. getView fills in
 * the platform icon, the type name and the bind-state text and colour. It then shows either the
 * name or the phone row, and wires part clicks through bindPartClickListener. addItems adds a
 * batch and then turns off pull-to-refresh on the activity's list.
 */
package com.dalroro.fun.view.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalroro.android.common.BaseListAdapter;
import com.dalroro.android.common.utils.ViewHolder;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.AuthBean;
import com.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class AccountBindAdapter extends BaseListAdapter {

	final AccountBindActivity activity;
	AccountBindAdapter(AccountBindActivity activity,Context context, List items) {
		super(context, items);
		this.activity = activity;
	}
	
	@Override
    public void addItems(List beans) {
        super.addItems(beans);
        // Every added batch switches the list to Mode.DISABLED, so once items arrive no pull
        // gesture reaches AccountBindRefreshListener.
        activity.getListView().setMode(PullToRefreshBase.Mode.DISABLED);
    }
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused as is, so every view below has to be set on each call or it
		// would keep a value from an earlier position.
		if(view == null) {
			view = inflater.inflate(R.layout.list_item_account, parent, false);
		}
		
		AuthBean bean = (AuthBean)getItem(position);
		ImageView imageView1 = (ImageView)ViewHolder.findView(view, R.id.iv_platform);
		imageView1.setImageResource(bean.getAccountIcon());
		TextView textView1 = (TextView)ViewHolder.findView(view, R.id.tv_name);
		textView1.setText(bean.getAccountType(context));
		TextView textView2 = (TextView)ViewHolder.findView(view, R.id.tv_status);
		textView2.setText(bean.getBindState(context));
		textView2.setTextColor(bean.getBindStateColor(context));
		// a bound phone account shows its number instead of the type name
		boolean showPhone = (bean.accountType == 0 && bean.status == 1);
		// Both branches set the visibility of ll_phone and tv_name, because a recycled row may
		// still be in the other state.
		if(showPhone) {
			activity.VISIBLE(ViewHolder.findView(view, R.id.ll_phone));
			TextView textView = (TextView)ViewHolder.findView(view, R.id.tv_phone);
			textView.setText(bean.account);
			
			activity.GONE(textView1);
		} else {
			activity.GONE(ViewHolder.findView(view, R.id.ll_phone));
			activity.VISIBLE(textView1);
		}
		bindPartClickListener(view, bean, position);

		return view;
	}

}
