/*
 * Finishes the activity when BaseActivity.showToastThenFinish posts it with a delay.
 */
package com.dalroro.fun;

class FinishDelayRunnable implements Runnable {
    final BaseActivity activity;

    FinishDelayRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
