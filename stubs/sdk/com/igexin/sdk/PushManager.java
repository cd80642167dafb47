/*
 * Stand-in for the Getui push SDK (package com.igexin.sdk), written from the app's calls: a
 * push-service stand-in. initialize() hands the app's push receiver (the receiver for action
 * "com.igexin.sdk.action." + the PUSH_APPID meta-data) a client id, as action 10002;
 * sendFeedbackMessage() records the feedback in the log. It pushes nothing by itself.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

public class PushManager {
    private static PushManager instance;
    private final String clientId = UUID.randomUUID().toString().replace("-", "");

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        Bundle metaData;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (metaData == null || metaData.getString("PUSH_APPID") == null) {
            Log.w("PushManager", "no PUSH_APPID meta-data, no receiver to hand the client id");
            return;
        }
        Intent intent = new Intent("com.igexin.sdk.action." + metaData.getString("PUSH_APPID"));
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", 10002);
        intent.putExtra("clientid", clientId);
        context.sendBroadcast(intent);
    }

    /**
     * Always true and only logged here; the SDK sends the feedback to the Getui service.
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        Log.i("PushManager", "feedback task " + taskId + " message " + messageId + " action " + actionId);
        return true;
    }
}
