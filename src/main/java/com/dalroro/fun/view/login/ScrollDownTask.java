/*
 * Scrolls the verify screen's root ScrollView to its bottom. The keyboard resize listener posts
 * it, so it runs after layout.
 */
package com.dalroro.fun.view.login;

import android.widget.ScrollView;

import com.dalroro.fun.R;

class ScrollDownTask implements Runnable {

    final KeyboardResizeListener parent;

    ScrollDownTask(KeyboardResizeListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ScrollView s = (ScrollView) parent.activity.findViewById(R.id.scroll_root);
        s.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
