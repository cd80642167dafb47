/*
 * Opens a new BusinessActivity for the search term picked in the search dialog, passing the text
 * under key2.
 */
package com.dalroro.fun.view.service;

import android.os.Bundle;

import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.widget.SearchDialog.OnClickText;

class SearchResultListener
implements OnClickText {
    
    SearchResultListener(BusinessActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void OnClickResult(String text) {
        final Bundle bundle = new Bundle();
        bundle.putString("key2", text);
        IntentHelper.startActivityWithBundle(activity.context, BusinessActivity.class, bundle);
    }
    
    final BusinessActivity activity;
}
