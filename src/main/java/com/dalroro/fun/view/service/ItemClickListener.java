/*
 * Opens BusinessDetailActivity for the tapped list entry, passing its id under key1 and its
 * integralConsume flag under key2; a null item opens nothing.
 */
package com.dalroro.fun.view.service;

import android.os.Bundle;
import android.view.View;

import com.dalroro.android.common.view.OnListItemPartClickListener;
import com.dalroro.fun.bean.BusinessBean;
import com.dalroro.fun.utils.IntentHelper;

class ItemClickListener
implements OnListItemPartClickListener {
    
    ItemClickListener(BusinessActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onListItemPartClick(View view, Object item, int p) {
        // Items must be BusinessBean; any other type makes this cast throw.
        final BusinessBean bean = (BusinessBean) item;
        if (bean != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("key1", bean.id);
            bundle.putBoolean("key2", bean.integralConsume);
            IntentHelper.startActivityWithBundle(activity.context, BusinessDetailActivity.class, bundle);
        }
    }
    
    final BusinessActivity activity;
}
