/*
 * Lets the user move down through a tree of jobs (mode 1) or areas (mode 2), chosen by the int
 * extra key1, which defaults to 1. Each level is fetched by parent id through loadList, with
 * CityOrJobCallback handling the reply. historyStack holds the item lists of the levels, and
 * stackIndex points at the one shown, starting at -1. The back key goes up one level through
 * goBack, which closes the screen at the top.
 */
package com.dalroro.fun.view.my;

import android.os.Bundle;
import android.view.KeyEvent;

import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.api.SellerRequest;
import com.dalroro.fun.bean.CityOrJobBean;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectJobsOrCityActivity extends BaseActivity {
    ArrayList historyStack;

    int mode;
    int stackIndex = -1;
    PullToRefreshListView listView;
    CityOrJobAdapter adapter;

    void loadList(CityOrJobBean item) {
            // A null item means the top level, which is asked for with an empty parent id.
            String parentId = "";
            if(item != null){
                parentId = item.id;
            }

        // Task id 41 is for areas, and 42 for jobs and any other mode; only modes 1 and 2 send a
        // request.
        int taskId = 42;
        if (mode == 2){
            taskId = 41;
        }
        showProgressDialog("");
        // The tapped item goes to the callback along with this activity.
        SellerRequest request = newNetRequest(new CityOrJobCallback(this,item), taskId);
        if (mode == 1) {
            request.requestBasicPosition(parentId);
        } else if (mode == 2){
            request.requestBasicArea(parentId,0);
        }
    }

    private void initViews() {
        if (mode == 1) {
            createTitleTextView("职业选择");
        } else {
            createTitleTextView("地区选择");
        }
        createBackButton().setOnClickListener(new SelectJobsOrCityClickListener(this));

        listView = (PullToRefreshListView) getView(R.id.selectcityorjob_listview);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new CityOrJobAdapter(this, this.context, null);
        listView.setAdapter(adapter);
        adapter.setOnListItemPartClickListener(new CityOrJobItemClickListener(this));
        historyStack = new ArrayList();
    }

    /**
     * 返回上一级列表，已在第一级时关闭界面
     */
     final void goBack() {
        // At index 0 or -1 there is no level above, so the screen closes.
        if (stackIndex > 0) {
            // The level left belongs to the tapped parent, so it is dropped and not reused for
            // another parent.
            historyStack.remove(stackIndex);
            stackIndex--;
            adapter.clearItems();
            // Check marks on the parent level are cleared before its list is shown again.
            Iterator it = ((ArrayList) historyStack.get(stackIndex)).iterator();
            while (it.hasNext()) {
                CityOrJobBean item = (CityOrJobBean) it.next();
                item.isChecked = false;
            }
            adapter.addItems((List<CityOrJobBean>) historyStack.get(stackIndex));
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city_job);
        // mode must be set before initViews, which picks the title from it, and before loadList,
        // which picks the request from it.
        mode = this.getIntent().getIntExtra("key1", 1);
        initViews();
        loadList(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;
        switch (keyCode) {
            // Back is always consumed here, and goBack decides between going up a level and
            // finishing.
            case KeyEvent.KEYCODE_BACK:
                this.goBack();
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }


}
