/*
 * Click listener that sends every click on its view to SelectJobsOrCityActivity.goBack, whatever
 * view was clicked.
 */
package com.dalroro.fun.view.my;

import android.view.View;

class SelectJobsOrCityClickListener implements View.OnClickListener {
    final SelectJobsOrCityActivity activity;

    SelectJobsOrCityClickListener(SelectJobsOrCityActivity selectJobsOrCityActivity) {
        this.activity = selectJobsOrCityActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goBack();
    }
}
