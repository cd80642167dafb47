/*
 * Default click target for BaseFragment's action-bar buttons; its onClick ignores every view, so
 * those buttons do nothing.
 */
package com.dalroro.fun;

import android.view.View;

/** Default no-op click listener for BaseFragment. */
class FragmentNoOpClickListener implements View.OnClickListener {

    final BaseFragment fragment;

    FragmentNoOpClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
