/*
 * Stand-in for the QQ sign-in SDK (package com.tencent.tauth), written from the app's calls: a
 * sign-in stand-in. No QQ app is started; each login is answered on the main thread with
 * onComplete and a JSON of an openid and access token made from the app id and a counter.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Tencent {
    private final String appId;
    private int logins;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        // Each login here gets a new openid, and each new instance starts the count again, while
        // the real SDK gives one QQ user one openid per app.
        logins++;
        final JSONObject response = new JSONObject();
        try {
            response.put("openid", hex("openid", logins));
            response.put("access_token", hex("access_token", logins));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
        return 0;
    }

    /** Logins are answered without a QQ screen, so no result is for the stand-in. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private String hex(String kind, int login) {
        String name = kind + ":" + appId + ":" + login;
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").toUpperCase();
    }
}
