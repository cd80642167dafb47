package com.dalroro.fun.view.login;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalroro.fun.R;

class VerifyEditorActionListener implements TextView.OnEditorActionListener {

    final VerifyActivity activity;

    VerifyEditorActionListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A new view with the next id routes onClick to the next-button handler. Returning
        // false leaves the action unconsumed.
        View button = new View(activity.context);
        button.setId(R.id.next);
        activity.onClick(button);
        return false;
    }

}
