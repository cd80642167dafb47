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
    public void OnResize(int w, int h, int oldw, int oldh) {
        // Only a shrink of h below oldh triggers the scroll. Posting defers it until after the
        // pending layout pass.
        if(h < oldh) {
            ScrollView s = (ScrollView) activity.findViewById(R.id.scroll_root);
            s.post(new ScrollDownTask(this));
        }
    }
}
