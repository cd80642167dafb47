package com.dalroro.fun.view.my;

import android.content.Intent;
import android.view.View;

import com.dalroro.android.common.view.OnListItemPartClickListener;
import com.dalroro.fun.bean.CityOrJobBean;

import java.util.ArrayList;

/**
 * Handles a tap in the drill-down list. Entries with children descend a level, and leaf entries
 * return the choice.
 */
class CityOrJobItemClickListener implements OnListItemPartClickListener {
    final SelectJobsOrCityActivity activity;

    CityOrJobItemClickListener(SelectJobsOrCityActivity selectJobsOrCityActivity) {
        this.activity = selectJobsOrCityActivity;
    }

    @Override
    public void onListItemPartClick(View view, Object item, int position) {
        CityOrJobBean cityOrJobBean = (CityOrJobBean) item;
        // Marked before branching, so this entry is part of the checked path that mode 2
        // concatenates below.
        cityOrJobBean.isChecked = true;
        if (cityOrJobBean.hasChild) {
            // The next level is fetched: back drops the shown level from historyStack, so no
            // level above stackIndex is ever kept to reuse here.
            if (this.activity.historyStack.size() > this.activity.stackIndex + 1) {
                ArrayList arrayList = (ArrayList) this.activity.historyStack.get(this.activity.stackIndex + 1);
                this.activity.stackIndex = this.activity.stackIndex + 1;
                cityOrJobBean.isChecked = true;
                this.activity.adapter.clearItems();
                this.activity.adapter.addItems(arrayList);
                return;
            }
            this.activity.loadList(cityOrJobBean);
            return;
        }
        Intent intent = this.activity.getIntent();
        intent.putExtra("key1", this.activity.mode);
        String names = "";
        // In mode 2 the result is every checked name across all levels, joined with a space.
        // Example: "A" then "B" gives "A B".
        if (this.activity.mode == 2) {
            for (int level = 0; level < this.activity.historyStack.size(); level++) {
                ArrayList<CityOrJobBean> list = (ArrayList<CityOrJobBean>) this.activity.historyStack.get(level);
                for (CityOrJobBean bean : list) {
                    if (bean.isChecked) {
                        names = names + (names.length() > 0 ? " " : "") + bean.name;
                    }
                }
            }
            intent.putExtra("key2", names);
        } else {
            intent.putExtra("key2", cityOrJobBean.name);
        }
        // Returns result code 100 on the activity's own intent, with key1 carrying the mode.
        this.activity.setResult(100, intent);
        this.activity.finish();
    }
}
