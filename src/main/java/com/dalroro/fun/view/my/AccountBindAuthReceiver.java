/*
 * Handles a broadcast by taking the phone number from extra key1 and writing it into the first
 * adapter item whose accountType is 0. It then hands that item to
 * AccountBindActivity.toggleStatus. Later items are left alone, and nothing changes if no item has
 * type 0.
 */
package com.dalroro.fun.view.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalroro.fun.bean.AuthBean;

import java.util.List;

class AccountBindAuthReceiver extends BroadcastReceiver {
    final AccountBindActivity activity;

    AccountBindAuthReceiver(AccountBindActivity accountBindActivity) {
        this.activity = accountBindActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String phone = intent.getStringExtra("key1");
        // The loop returns after the first match, so only one type-0 item is updated even if
        // several exist.
        for (AuthBean authBean : (List<AuthBean>) this.activity.getAdapter().getItems()) {
            if (authBean.accountType == 0) {
                authBean.account = phone;
                AccountBindActivity.toggleStatus(this.activity, authBean);
                return;
            }
        }
    }
}
