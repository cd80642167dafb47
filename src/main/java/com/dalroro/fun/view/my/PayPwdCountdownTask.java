/*
 * Ticks the resend countdown once per second on the activity's handler. Each run lowers countdown
 * by one, and at zero it restores a resend label and enables sendCodeView. Otherwise it shows the
 * remaining seconds and reposts itself.
 */
package com.dalroro.fun.view.my;

class PayPwdCountdownTask implements Runnable {
    final PayPwdActivity activity;

    PayPwdCountdownTask(PayPwdActivity payPwdActivity) {
        this.activity = payPwdActivity;
    }

    @Override
    public void run() {
        this.activity.countdown = this.activity.countdown - 1;
        if (this.activity.countdown == 0) {
            this.activity.sendCodeView.setText("重发");
            this.activity.sendCodeView.setEnabled(true);
            this.activity.handler.removeCallbacks(this.activity.countdownTask);
            return;
        }
        // Example: countdown 5 drops to 4 here, the label reads 4 followed by the seconds suffix,
        // and the next tick comes 1000 ms later.
        this.activity.sendCodeView.setText(new StringBuilder(String.valueOf(this.activity.countdown)).append("秒").toString());
        this.activity.handler.postDelayed(this, 1000);
    }
}
