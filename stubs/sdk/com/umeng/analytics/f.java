/*
 * Stand-in for the Umeng analytics SDK's start-up settings class "f" (package
 * com.umeng.analytics), written from the app's calls: an analytics stand-in whose calls do
 * nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class f {

    public static void c(Context context) {
    }

    public static void a(boolean on) {
    }
}
