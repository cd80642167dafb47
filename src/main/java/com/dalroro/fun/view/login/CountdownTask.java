/*
 * Runs one tick of the verify screen's resend countdown and reposts itself every second until the
 * count reaches zero, then restores the button label and re-enables it. For example, from 3 the
 * ticks show 2, then 1, then the button is restored.
 */
package com.dalroro.fun.view.login;

class CountdownTask implements Runnable {

    final VerifyActivity activity;

    CountdownTask(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdown--;
        if(activity.countdown <= 0) {
            activity.resendButton.setText("重新获取");
            activity.resendButton.setEnabled(true);
            activity.handler.removeCallbacks(activity.countdownRunnable);
        } else {
            String s = "重新发送(" + activity.countdown + ")";
            activity.resendButton.setText(s);
            activity.handler.postDelayed(this, 1000L);
        }
    }
}
