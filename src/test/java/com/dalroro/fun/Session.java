/*
 * Test helpers around the app's request layer and its singletons. forget waits out and resets what
 * one test leaves for the next. register and logIn create users and sign them in against
 * AppServer. call turns one asynchronous AppApi request into a blocking call, and register builds
 * on it: it hands AppApi a listener that records the outcome, then pumps the main looper through
 * Idle.until until the listener has run.
 */
package com.dalroro.fun;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dalroro.android.common.image.ImageManager;
import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.RequestExecutor;
import com.dalroro.android.common.netv2.RequestListener;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.fun.api.AppApi;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.HomeFragment;
import com.dalroro.fun.view.login.LoginActivity;
import com.dalroro.auth.bind.WXBind;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import appserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/** Registers a new user with the server stand-in's SMS code through AppApi, and keeps its session as the login screen does. */
public final class Session {

    /**
     * Counter appended to every mobile number. It is never reset, so numbers stay distinct across
     * the tests of one JVM.
     */
    private static int count;

    private Session() {
    }

    /**
     * Drops the singletons that would otherwise keep the previous test's user, application or
     * screens (each test runs in a new application, a static lives as long as the JVM), the flag
     * of a login screen a previous test left open and the network cut it left, after the
     * previous test's requests have ended, and discards their answers to screens that are gone.
     */
    public static void forget() throws Exception {
        ThreadPoolExecutor requests = RequestExecutor.getInstance().getExecutor();
        // Waits at most 500 × 20 ms, 10 seconds, for running and queued requests to drain, then
        // goes on whether they have drained or not.
        for (int i = 0; i < 500 && requests.getActiveCount() + requests.getQueue().size() > 0; i++) {
            Thread.sleep(20);
        }
        java.lang.reflect.Field images = ImageManager.class.getDeclaredField("instance");
        images.setAccessible(true);
        // The old ImageManager's queue is stopped while the instance can still be reached; once
        // its field is cleared below, it no longer can be.
        if (images.get(null) != null) {
            ((ImageManager) images.get(null)).getRequestQueue().stop();
        }
        ((ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue())).reset();
        for (Class<?> type : new Class<?>[] { UserPreferences.class, HomeFragment.class, ImageManager.class }) {
            // Each of these types keeps its singleton in a static field named instance. Setting it
            // to null stops the next test from reusing the previous application's object.
            drop(type, "instance");
        }
        drop(WXBind.class, "wxBind");
        java.lang.reflect.Field login = LoginActivity.class.getDeclaredField("active");
        login.setAccessible(true);
        login.setBoolean(null, false);
        Network.down = false;
        Network.gateway = null;
    }

    /**
     * Works only on static fields: for an instance field, set(null, …) throws
     * NullPointerException.
     */
    private static void drop(Class<?> type, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** A mobile number that no test has used yet in this JVM. */
    public static String newMobile() {
        // 139, then four digits from the clock, then four from the counter. For example, a
        // nanoTime ending in 4321 and a count of 7 give 13943210007. Past a count of 9999 the
        // counter part grows to five digits.
        return String.format("139%04d%04d", (int) (System.nanoTime() % 10000), ++count);
    }

    public static UserBean register(Context context) throws InterruptedException {
        AppServer.start();
        String mobile = newMobile();
        // The verify-code request comes first, so AppServer has an SMS code for this number that
        // smsCode can return.
        call(context, api -> api.requestVerifyCode(mobile, 1));
        // The fixed password 123456 is the one logIn types.
        ResultData registered = call(context, api -> api.requestRegister(mobile, "123456", AppServer.smsCode(mobile), null));
        UserBean user = (UserBean) registered.getData();
        // The new user's uid and session key go into UserPreferences, as the login screen would
        // store them.
        UserPreferences.getInstance(context).setUid(user.getUid());
        UserPreferences.getInstance(context).setSessionId(user.getSessionKey());
        return user;
    }

    /** Logs in on the login screen that intent opens, as a user types it, and closes the screen. */
    public static LoginActivity logIn(Intent intent, String mobile) throws InterruptedException {
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity login = loginScreen.get();
        ((EditText) login.findViewById(R.id.phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        // The login request runs in the background, and the screen finishes once it succeeds; that
        // moment is awaited before the screen is destroyed.
        Idle.until(login::isFinishing);
        loginScreen.destroy();
        return login;
    }

    /** Runs one AppApi request and returns its result (an error's code as a result with that code). */
    public static ResultData call(Context context, java.util.function.Consumer<AppApi> request) throws InterruptedException {
        AtomicReference<ResultData> result = new AtomicReference<>();
        // Each call builds a new AppApi whose listener only records the outcome.
        request.accept(new AppApi(context, new RequestListener() {
            public boolean onRequestStart(BaseHttpClient req, ResponseInfo info) {
                return true;
            }

            public void onResult(BaseHttpClient req, ResponseInfo info, int code, ResultData rst) {
                result.set(rst);
            }

            public void onError(BaseHttpClient req, ResponseInfo info, int code) {
                // An error becomes a ResultData holding only its code, so a caller never gets null
                // back.
                result.set(new ResultData().setCode(code));
            }
        }));
        // Fails the test if no answer arrives within Idle's limit.
        Idle.until(() -> result.get() != null);
        return result.get();
    }
}
