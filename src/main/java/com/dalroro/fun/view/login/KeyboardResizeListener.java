package com.dalroro.fun.view.login;

import android.widget.ScrollView;

import com.dalroro.fun.R;
import com.dalroro.fun.widget.KeyBoradLineaLayout;

class KeyboardResizeListener implements KeyBoradLineaLayout.OnResizeListener {

    final VerifyActivity activity;

    KeyboardResizeListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnResize(int i, int i2, int i3, int i4) {
        // Only a shrink of i2 below i4 triggers the scroll. Posting defers it until after the
        // pending layout pass.
        if(i2 < i4) {
            ScrollView s = (ScrollView) activity.findViewById(R.id.scroll_root);
            s.post(new ScrollDownTask(this));
        }
    }
}
