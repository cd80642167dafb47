/*
 * Shows the user's card vouchers in a list that can be pulled from either end. The first load,
 * posted 200 ms after onCreate, and every pull both go through the static loadCards forwarder into
 * the private loader, and CardDataCallback handles the reply.
 */
package com.dalroro.fun.view.my;

import android.os.Bundle;
import android.os.Handler;

import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.view.adapter.ShopAdapter;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

public class CardActivity extends BaseActivity {

    ShopAdapter adapter;
    PullToRefreshListView listView;

    // Package-level access to the private loader for the listener classes.
    static void loadCards(CardActivity activity, boolean isFromList) {
        activity.loadCards(isFromList);
    }

    /**
     * A list-driven load advances the inherited page number to fetch the next page; any other load
     * restarts at page 1. Either way the request carries that page number together with pageSize.
     */
    private void loadCards(boolean isFromList) {
        if(isFromList) {
            pageNumber ++;
        } else {
            pageNumber = 1;
        }
        newNetRequest(new CardDataCallback(this, isFromList), 40).requestVoucher(pageNumber, pageSize);
    }

    private void initViews() {
        createTitleTextView("我的卡包");
        createTextButton(R.id.back, R.drawable.ic_top_left_back, R.string.btn_back);

        listView = (PullToRefreshListView) getView(R.id.list_cards);
        adapter = new ShopAdapter(context, null);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new CardRefreshListener(this));
        adapter.setOnListItemPartClickListener(new CardItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        initViews();
        // The Handler binds to the main thread's looper, because onCreate runs on that thread.
        new Handler().postDelayed(new CardRefreshRunnable(this), 200L);
    }
}
