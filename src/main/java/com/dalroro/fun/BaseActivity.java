/*
 * Base class for the app's activities. It bundles portrait lock, registration with MyApplication
 * for the activity's lifetime, analytics pause/resume hooks, custom open and close transitions, a
 * reused Toast, one progress dialog, action-bar title and button setup, and an error/loading
 * layout shown in place of content. Requests made through newNetRequest report back via
 * ActivityNetCallback, which calls dismissProgressDialog, hideEmptyView and handleNetError here
 * before the caller's callback. Helper runnables and listeners keep a reference to the activity
 * and later call finish, showToast or performClick. Most helpers look views up by fixed resource
 * ids, so they rely on the layout providing them.
 */
package com.dalroro.fun;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalroro.android.common.image.ImageManager;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.api.SellerRequest;
import com.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {
    /**
     * Set to this in onCreate and null before then, so no helper that uses it may run earlier.
     */
    public Context context;
    /**
     * Acts only on views whose id is R.id.back or R.id.btnClose. Buttons read this field when
     * created, so call setClickListener before createTextButton or createImageButton.
     */
    private View.OnClickListener clickListener = new BackButtonListener(this);
    /**
     * Reused by showToast while the message is unchanged; lastToastMessage holds the text of the
     * last call.
     */
    private Toast toast;
    private String lastToastMessage;
    /** Current page number. */
    public int pageNumber = 1;
    public int pageSize = 20;
    public boolean isLoading;
    /**
     * At most one dialog is tracked. showProgressDialog reuses it while it is showing, and
     * dismissProgressDialog always resets it to null.
     */
    protected ProgressDialog progressDialog;
    private ImageManager imageLoader;


    /**
     * Twenty floats in four rows of five. It equals identityMatrix except that the last entry of
     * each of the first three rows is -50 instead of 0.
     */
    public final float[] translateMatrix = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f, -50.0f,
            0.0f, 1.0f, 0.0f, 0.0f, -50.0f,
            0.0f, 0.0f, 1.0f, 0.0f, -50.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    /**
     * Ones on the diagonal and zeros elsewhere, in the same four-by-five layout as
     * translateMatrix.
     */
    public final float[] identityMatrix = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f};


    /**
     * Builds a bundle holding the given flag under "key1".
     */
    protected Bundle buildArgs(boolean isPublic) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key1", isPublic);
        return bundle;
    }


    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish() so it governs this close. Every finish goes through here,
        // including those from DismissDialogRunnable, FinishDelayRunnable and
        // ExpiredDialogListener.
        this.overridePendingTransition(R.anim.activity_no_animation, R.anim.activity_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        MyApplication application = (MyApplication) getApplication();
        // Paired with removeActivity in onDestroy, so MyApplication lists the activity only
        // between creation and destruction.
        application.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed here so its window does not outlive the activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        ((MyApplication) getApplication()).removeActivity(this);
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Must stay paired with MobclickAgent.onResume in onResume for the analytics library's
        // session tracking.
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Both start variants apply the same entering transition right after the framework call.
        overridePendingTransition(R.anim.activity_fade_out, R.anim.activity_no_animation);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_fade_out, R.anim.activity_no_animation);
    }

    public View setTouchAlphaEffect(View view) {
        // The listener consumes all touches on the view and clicks it only after the fade-back.
        // Returns the same view so calls can be chained.
        view.setOnTouchListener(new AlphaTouchListener(this));
        return view;
    }

    public void showSelectDialog(String message) {
        // Shows a radio dialog whose listener is a FinishOnConfirmListener bound to this activity.
        com.dalroro.android.common.widget.Dialog.showRadioDialog(context, message, new FinishOnConfirmListener(this));
    }

    /**
     * Show a Toast message.
     */
    public void showToast(String message) {
        // A Toast is reused only when the text equals the last one. For example, "A" then "A"
        // shows one Toast object twice, while "A" then "B" builds a new centred Toast.
        if (toast != null) {
            if (!TextUtils.equals(lastToastMessage, message)) {
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
        } else {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // Recorded on every call, including when the Toast was reused.
        lastToastMessage = message;
        toast.show();
    }

    public void showToastRes(int resId) {
        showToast(getString(resId));
    }

    public Dialog showProgressDialogRes(int resId) {
        return showProgressDialog(context.getResources().getString(resId));
    }

    public Dialog showProgressDialog(String message) {
        // If a dialog is already showing, it is returned unchanged and the new message is ignored.
        // Calling with "A" and then "B" keeps "A" on screen.
        if (null == progressDialog || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(context, R.style.Dialog_Loading);
            progressDialog.setCanceledOnTouchOutside(false);
            // setContentView comes after show(), so the custom layout replaces the one the
            // ProgressDialog installs when first shown.
            progressDialog.show();
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            progressDialog.setContentView(view);
            // A null or empty message falls back to the built-in loading text.
            if (StringUtils.isEmpty(message)) {
                message = "加载中...";
            }
            ((TextView) view.findViewById(R.id.message)).setText(message);
        }
        return progressDialog;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Afterwards the field is always null, so the next showProgressDialog builds a fresh
            // dialog.
            progressDialog.cancel();
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void handleLoginError(int statusCode) {
        // Only 508 and 509 get their own text. Any other code, 401 included, gets the
        // not-logged-in message.
        if (statusCode == 508) {
            showToast("登录已过期，需要重新登录授权！");
        } else if (statusCode == 509) {
            showToast("您的账号已在别的地方登录，需要重新登录授权！");
        } else {
            showToast("您尚未登录，请先登录！");
        }
    }

    public void finishRefresh(String message, final PullToRefreshListView pullToRefreshListView) {
        // Posted to the list view's message queue, so onRefreshComplete and the toast run on the
        // UI thread after the current pass.
        pullToRefreshListView.post(new RefreshFinishRunnable(this, pullToRefreshListView, message));
    }

    public TextView createTitleTextView(String title) {
        // Requires the layout to contain a TextView with id tv_actionBar_title, or the cast and
        // calls fail.
        TextView tv = (TextView) findViewById(R.id.tv_actionBar_title);
        tv.setVisibility(View.VISIBLE);
        tv.setText(title);
        return tv;
    }

    public TextView createTextViewRes(int resId) {
        Resources resources = context.getResources();
        return createTitleTextView(resources.getString(resId));
    }

    /**
     * This method and createTitleView(int) both just delegate to createTextViewRes.
     */
    public TextView createTitleTextView(int resId) {
        return createTextViewRes(resId);
    }

    public TextView createTitleView(int resId) {
        return createTextViewRes(resId);
    }

    public TextView createTextButton(int id, int iconResId, int titleResId) {
        TextView tv = (TextView) findViewById(R.id.tv_actionBar_rightTextBtn);
        // After setId the view no longer answers to tv_actionBar_rightTextBtn, so a second call in
        // the same layout finds nothing. Clicks reach clickListener with the new id, which
        // BackButtonListener compares against back and btnClose.
        tv.setId(id);
        tv.setText(titleResId);
        tv.setOnClickListener(clickListener);
        tv.setVisibility(View.VISIBLE);
        // An icon id of 0 means no icon. Bounds are set from the minimum size because
        // setCompoundDrawables draws nothing for a drawable without bounds.
        if (iconResId > 0) {
            Resources resources = context.getResources();
            Drawable drawable = resources.getDrawable(iconResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
        }
        return tv;
    }

    public ImageButton createImageButton(int id, int drawableResId) {
        ImageButton rightIbn = (ImageButton) findViewById(R.id.imgbnt_actionBar_rightBtn);
        rightIbn.setImageResource(drawableResId);
        // The same one-time id replacement as createTextButton applies to
        // imgbnt_actionBar_rightBtn.
        rightIbn.setId(id);
        rightIbn.setOnClickListener(clickListener);
        rightIbn.setVisibility(View.VISIBLE);
        return rightIbn;
    }


    public TextView createTextButtonSecondary(int id, int iconResId, int titleResId) {
        // Works like createTextButton but uses the actionbar_rightText view, whose id is likewise
        // replaced.
        TextView tv = (TextView) findViewById(R.id.actionbar_rightText);
        tv.setId(id);
        tv.setText(titleResId);
        tv.setOnClickListener(clickListener);
        tv.setVisibility(View.VISIBLE);
        if (iconResId > 0) {
            Resources resources = context.getResources();
            Drawable drawable = resources.getDrawable(iconResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
        }
        return tv;
    }


    public TextView createBackButton() {
        // Uses R.id.back, so the default BackButtonListener finishes the activity when it is
        // clicked.
        return createTextButton(R.id.back, R.drawable.icon_actionbar_previous, R.string.back);
    }


    /**
     * Only buttons created after this call get the new listener; existing ones keep the old one.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public View getView(int resId) {
        return findViewById(resId);
    }

    public void GONE(View view) {
        // Null-safe, so it can take the result of a lookup that found nothing.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void VISIBLE(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }


    public View showErrorView(String msg, RetryCallback retryCallback) {
        // Returns null and changes nothing when the layout has no data_error_layout. If it exists,
        // iv_load_error, tv_warn_msg and tv_retry are assumed present.
        final View dataErrorView = getView(R.id.data_error_layout);
        if (dataErrorView != null) {
            VISIBLE(dataErrorView);
            ((ImageView) getView(R.id.iv_load_error)).setImageResource(R.drawable.icon_con_fail);
            // A null or empty msg shows the loading_error string.
            if (StringUtils.isEmpty(msg)) {
                ((TextView) getView(R.id.tv_warn_msg)).setText(R.string.loading_error);
            } else {
                ((TextView) getView(R.id.tv_warn_msg)).setText(msg);
            }
            // With a null callback, the retry view keeps its current visibility, for example
            // hidden after showLoadingView.
            if (retryCallback != null) {
                TextView btnRetry = (TextView) getView(R.id.tv_retry);
                VISIBLE(btnRetry);
                btnRetry.setOnClickListener(new RetryClickListener(this, retryCallback));
            }
        }
        return dataErrorView;
    }


    public void hideEmptyView() {
        // The same layout serves for both error and loading, so this hides both.
        final View emptyView = getView(R.id.data_error_layout);
        GONE(emptyView);
    }

    public void showLoadingView() {
        final View emptyView = getView(R.id.data_error_layout);
        if (emptyView != null) {
            VISIBLE(emptyView);
            ImageView imgView = (ImageView) getView(R.id.iv_load_error);
            imgView.setImageResource(R.drawable.icon_con_loading);
            // The cast requires icon_con_loading to be a frame-animation drawable; start() begins
            // its frames.
            AnimationDrawable animDrawable = (AnimationDrawable) imgView.getDrawable();
            animDrawable.start();
            GONE(getView(R.id.tv_retry));
            ((TextView) getView(R.id.tv_warn_msg)).setText(R.string.common_loading);
        }
    }

    /**
     * Inflates a standalone error view showing the given message.
     */
    public View createErrorView(String msg) {
        // Inflated with no parent, so the root's layout attributes are not applied and the caller
        // must attach the view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_data_error, null);
        ((ImageView) view.findViewById(R.id.iv_load_error)).setImageResource(R.drawable.icon_con_fail);
        ((TextView) view.findViewById(R.id.tv_warn_msg)).setText(msg);
        return view;
    }

    /**
     * Inflates a standalone view with an icon and the given text, used as a list's empty view.
     */
    public View createLoadingView(String text) {
        View loadingView = LayoutInflater.from(context).inflate(R.layout.at_loading_icon_view, null);
        ((TextView) loadingView.findViewById(R.id.rotateLoadingText)).setText(text);
        return loadingView;
    }

    public void displayImage(String url, ImageView img, boolean isBitmap, int def, View view) {
        // 0 selects icon_default_img as the placeholder.
        if (def == 0) {
            def = R.drawable.icon_default_img;
        }
        // The ImageView is tagged with its URL before loading starts.
        img.setTag(url);
        // Created on first use and kept for later calls.
        if (imageLoader == null) {
            imageLoader = ImageManager.getInstance(this);
        }
        // The requested size is always the full screen width and height.
        imageLoader.displayImageWithSize(url, img, def, getScreenWidth(context), getScreenHeight(context));
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public SellerRequest newNetRequest(final NetResultCallback resultCallback, final int requestCode) {
        // The requestCode is kept by ActivityNetCallback and compared with each response's status
        // code.
        return new SellerRequest(context, new ActivityNetCallback(this, requestCode, resultCallback));
    }


    public Dialog showDialogAutoDismiss(String message) {
        // Confirming the dialog finishes the activity through ExpiredDialogListener.
        final Dialog dialog = com.dalroro.android.common.widget.Dialog.showRadioDialog(this, message, new ExpiredDialogListener(this));
        // After 1000 ms, DismissDialogRunnable closes the dialog and finishes the activity if the
        // dialog is still showing. new Handler() binds to the calling thread's looper, so this
        // must be called on a thread that has one.
        new Handler().postDelayed(new DismissDialogRunnable(this, dialog), 1000);
        return dialog;
    }

    public void showToastThenFinish(String msg) {
        showToast(msg);
        // The activity finishes 500 ms after the toast is shown.
        new Handler().postDelayed(new FinishDelayRunnable(this), 500);
    }

    public boolean handleNetError(int statusCode, ResultData result) {
        // Recognised codes overwrite the result's error message and return true. Any other code,
        // for example 200, returns false and leaves result untouched.
        if (statusCode == -100 || statusCode == -400) {
            result.setErrorMsg("网络链接错误,请检测后重试");
            return true;
        } else if (statusCode == -3) {
            result.setErrorMsg("服务器系统异常");
            return true;
        } else if (statusCode == -2) {
            result.setErrorMsg("请求错误");
            return true;
        } else if (statusCode == 401) {
            result.setErrorMsg("检测到帐号未登录,请登录后重试");
            return true;
        }
        return false;
    }
}
