/*
 * Shows the user's linked login accounts in a pull-to-refresh list and lets each row be bound or
 * unbound. Rows come from a bound-accounts query that runs shortly after start and again on
 * refresh. Listener classes call the static forwarders to reach the private handlers. A broadcast
 * named after this class, sent when phone verification succeeds, reaches the receiver registered
 * in initViews and unregistered in onDestroy.
 */
package com.dalroro.fun.view.my;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.dalroro.android.common.BaseListAdapter;
import com.dalroro.auth.bind.QQBind;
import com.dalroro.auth.bind.WXBind;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.AuthBean;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.login.RegisterActivity;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class AccountBindActivity extends BaseActivity {

    private PullToRefreshListView listView;

    private BaseListAdapter adapter;

    NetResultCallback apiCallback = new AccountBindCallback(this);

    BroadcastReceiver receiver = new AccountBindAuthReceiver(this);

    /**
     * Created on the first QQ bind and kept, so onActivityResult can forward the authorization
     * result to it.
     */
    QQBind qqBind;

    private WXBind wxBind;

    private void startAuth(AuthBean authBean) {
        // The account type picks the flow: 0 opens phone registration with key2 set to true, 1
        // starts a QQ login, and 2 starts a WeChat login after checking that WeChat is installed;
        // any other type does nothing.
        switch (authBean.accountType) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putBoolean("key2", true);
                IntentHelper.startActivityWithBundle(context, RegisterActivity.class, bundle);
                break;
            case 1:
                if (qqBind == null) {
                    qqBind = QQBind.getInstance(this, "");
                }
                qqBind.Login(new QqLoginListener(this, authBean));
                break;
            case 2:
                if (wxBind == null) {
                    wxBind = WXBind.getInstance(this, "YOUR_WECHAT_APP_ID");
                }

                // Returns before calling login when WeChat is absent. A login call that returns
                // false gets its own toast.
                if (!wxBind.isInstall()) {
                    showToast("您的手机未安装微信");
                    return;
                }

                boolean success = wxBind.login(new WxLoginListener(this, authBean));
                if (!success) {
                    showToast("抱歉,无法启动微信");
                }

            default:
                break;
        }
    }

    // Package-level access to the private handlers for the listener classes.
    static void toggleStatus(AccountBindActivity activity, AuthBean authBean) {
        activity.toggleStatus(authBean);
    }

    static void loadAccounts(AccountBindActivity activity, boolean isPullList) {
        activity.loadAccounts(isPullList);
    }

    private void unbindAccount(AuthBean authBean) {

        // Counts bound rows (status 1) and stops as soon as a second one is found. Statuses
        // [1,0,1] break out at count 2 and send the unbind request; [0,1,0] end at 1 and show the
        // last-binding toast instead.
        int count = 0;
        List<AuthBean> beans = getAdapter().getItems();
        for (AuthBean b : beans) {
            if (b.status == 1) {
                count++;
            }
            if (count > 1) {
                break;
            }
        }

        if (count == 1) {
            showToastRes(R.string.blind_bind_just);
        } else {

            showProgressDialogRes(R.string.account_bind_undo_process);
            newNetRequest(apiCallback, 54).requestLoseBound(authBean.accountType, authBean);
        }

    }

    static void startAuth(AccountBindActivity activity, AuthBean authBean) {
        activity.startAuth(authBean);
    }

    private void loadAccounts(boolean isPullList) {
        // A pull-up load advances the inherited page number; any other load resets it to 1.
        if (isPullList) {
            pageNumber++;
        } else {
            pageNumber = 1;
        }
        newNetRequest(new AccountBindDataCallback(this, isPullList), 53).requestQueryBound();
    }

    private void toggleStatus(AuthBean authBean) {
        // Flips 0 and 1 in place on the bean the adapter holds, then redraws the list. Other
        // status values stay as they are but still trigger a redraw.
        if (authBean.status == 0) {
            authBean.status = 1;
        } else if (authBean.status == 1) {
            authBean.status = 0;
        }
        getAdapter().notifyDataSetChanged();
    }

    static void unbindAccount(AccountBindActivity activity, AuthBean authBean) {
        activity.unbindAccount(authBean);
    }

    final PullToRefreshListView getListView() {
        if (listView == null) {
            listView = (PullToRefreshListView) getView(R.id.list_views);
        }
        return listView;
    }

    /**
     * Built on first use through the overridable createAdapter, so a subclass can supply a
     * different adapter while every caller still gets one shared instance.
     */
    final BaseListAdapter getAdapter() {
        if (adapter == null) {
            adapter = createAdapter();
        }
        return adapter;
    }

    protected BaseListAdapter createAdapter() {
        return new AccountBindAdapter(this, context, null);
    }

    protected void initViews() {

        createBackButton();
        createTitleView(R.string.account_binding_title);

        ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.view_bg1));
        getListView().getRefreshableView().setDivider(drawable);
        getListView().getRefreshableView().setDividerHeight(1);

        int top = getResources().getDimensionPixelOffset(R.dimen.page_padding_top);
        getListView().setPadding(0, top, 0, 0);

        getAdapter().setOnListItemPartClickListener(new AccountItemClickListener(this));

        getListView().setAdapter(getAdapter());
        getListView().setOnRefreshListener(new AccountBindRefreshListener(this));
        // The first load is posted 500 ms later instead of running inline, once the list is set
        // up.
        getListView().postDelayed(new AccountBindRefreshRunnable(this), 500L);

        registerReceiver(receiver, new IntentFilter(AccountBindActivity.class.getSimpleName()));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded only once a QQ bind has started, because qqBind stays null until
        // then.
        if (qqBind != null) {
            qqBind.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind);
        initViews();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
