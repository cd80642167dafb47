package com.dalroro.fun.view.login;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalroro.fun.R;

class RegisterEditorActionListener implements TextView.OnEditorActionListener {

    final RegisterActivity activity;

    RegisterEditorActionListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent ke) {
        // A new view carrying the next id sends onClick down the same path as tapping that
        // button. Returning true consumes the action.
        View v = new View(activity.context);
        v.setId(R.id.next);
        activity.onClick(v);
        return true;
    }
}
