/*
 * Handles the detail screen's title-bar back button. It steps back through the web view's history
 * first, and finishes the activity only when no earlier page is left.
 */
package com.dalroro.fun.view.task;

import android.view.View;

class BackClickListener implements View.OnClickListener{

    final TaskDetailActivity activity;

    BackClickListener(TaskDetailActivity instance){
        this.activity = instance;
    }

    @Override
    public void onClick(View v) {
        if(activity.webView.canGoBack()) {
            activity.webView.goBack();
        }else {
            activity.finish();
        }
    }
}
