/*
 * Opens a help entry in WebviewActivity when a row is tapped. The listener reads the HelpBean at
 * the tapped position and passes its name and url as the title and url extras. It also sets key1
 * to true.
 */
package com.dalroro.fun.view.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dalroro.fun.bean.HelpBean;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.WebviewActivity;

class HelpCenterItemClickListener implements AdapterView.OnItemClickListener {
    final HelpCenterActivity activity;

    HelpCenterItemClickListener(HelpCenterActivity helpCenterActivity) {
        this.activity = helpCenterActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        HelpBean helpBean = (HelpBean) adapterView.getAdapter().getItem(position);
        // A null item at the tapped position starts nothing.
        if (helpBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", helpBean.name);
            bundle.putString("url", helpBean.url);
            bundle.putBoolean("key1", true);
            IntentHelper.startActivityWithBundle(this.activity.context, WebviewActivity.class, bundle);
        }
    }
}
