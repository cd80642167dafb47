/*
 * Receives the broadcast that ends an image-creation step: it marks TaskCreateActivity idle and
 * not forwarding, then passes the result_code extra (default 0) to forwardTask only when the type
 * extra is "createImg".
 */
package com.dalroro.fun.view.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CreateImageReceiver extends BroadcastReceiver {

    final TaskCreateActivity activity;

    CreateImageReceiver(TaskCreateActivity taskcreateactivity) {
        super();
        activity = taskcreateactivity;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // Both flags are reset before the type check, so every broadcast this receiver gets clears
        // them, whether or not it matches.
        activity.isIdle = true;
        activity.isForwarding = false;
        int code = 0;
        String type = "";
        if (intent != null) {
            code = intent.getIntExtra("result_code", 0);
            type = intent.getStringExtra("type");
        }
        if ("createImg".equals(type)) {
            activity.forwardTask(code);
        }
    }
}
