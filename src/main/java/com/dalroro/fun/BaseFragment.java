/*
 * Fragment counterpart of BaseActivity: analytics page tracking, a reused Toast, one progress
 * dialog, action-bar title and button setup, and an error layout with optional retry, all looked
 * up inside rootView. The host is captured in onAttach when it is a MainActivity, and context is
 * taken from getActivity() in onCreate. The subclass must assign rootView before findView or any
 * helper built on it runs. Requests from newNetRequest report through ApiCallback, and
 * handleNetError maps the same status codes to the same messages as BaseActivity.
 */
package com.dalroro.fun;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.MainActivity;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {
    /**
     * Stays null when the host activity is not a MainActivity.
     */
    public MainActivity mainActivity;
    /**
     * Root of the fragment's layout; every findView lookup goes through it, so it must be non-null
     * first.
     */
    public View rootView;

    /** Current page number. */
    public int pageNumber = 1;

    /**
     * At most one dialog is tracked; dismissProgressDialog always resets this to null.
     */
    protected ProgressDialog progressDialog;

    /** Number of items per page. */
    public final int pageSize = 20;
    public boolean flag = false;
    private int lastErrorCode = -999;

    /**
     * Same values as BaseActivity's translateMatrix: identityMatrix with -50 as the last entry of
     * each of the first three rows.
     */
    public final float[] translateMatrix = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f, -50.0f,
            0.0f, 1.0f, 0.0f, 0.0f, -50.0f,
            0.0f, 0.0f, 1.0f, 0.0f, -50.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    public final float[] identityMatrix = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f};


    /**
     * Buttons from createTextButton and createImageButton get this listener, whose onClick does
     * nothing.
     */
    private View.OnClickListener clickListener = new FragmentNoOpClickListener(this);

    @Override
    public void onAttach(Activity activity) {
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
        super.onAttach(activity);
    }

    public Context context;

    private ImageManager imageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so mainActivity is already set here. context is null
        // until this line.
        context = getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end is keyed by the runtime class name, matching onPageStart in onResume, so each
        // subclass is tracked under its own name.
        MobclickAgent.onPageEnd(this.getClass().getName());

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());

    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Mirrors BaseActivity.showErrorView but returns nothing and sends retry clicks through
     * ClickForwarder to actionCallback.
     */
    public void showEmptyView(String msg,ActionCallback actionCallback) {
        final View dataErrorView = findView(R.id.data_error_layout);
        // Nothing happens when rootView has no data_error_layout.
        if (dataErrorView != null) {
            showView(dataErrorView);
            ((ImageView) findView(R.id.iv_load_error)).setImageResource(R.drawable.icon_con_fail);
            if (StringUtils.isEmpty(msg)) {
                ((TextView) findView(R.id.tv_warn_msg)).setText(R.string.loading_error);
            } else {
                ((TextView) findView(R.id.tv_warn_msg)).setText(msg);
            }
            // A null callback leaves the retry view's visibility as it was.
            if (actionCallback!=null){
                TextView retryView=(TextView) findView(R.id.tv_retry);
                showView(retryView);
                retryView.setOnClickListener(new ClickForwarder(this,actionCallback));
            }
        }
    }


    public boolean isLoggedIn() {
        // A null or empty uid both count as logged out.
        String uid = UserPreferences.getInstance(context).getUid();
        return !TextUtils.isEmpty(uid);
    }


    public TextView createTextViewRes(int resId) {
        Resources resources = context.getResources();
        return createTextView(resources.getString(resId));
    }

    public TextView createTextView(String title) {
        // Requires tv_actionBar_title inside rootView.
        TextView tv = (TextView) findView(R.id.tv_actionBar_title);
        tv.setVisibility(View.VISIBLE);
        tv.setText(title);
        return tv;
    }

    public TextView createTextButton(int id, int iconResId, int titleResId) {
        TextView tv = (TextView)findView(R.id.tv_actionBar_rightTextBtn);
        // After setId the view no longer answers to tv_actionBar_rightTextBtn, so this can run
        // only once per layout.
        tv.setId(id);
        tv.setText(titleResId);
        tv.setOnClickListener(clickListener);
        tv.setVisibility(View.VISIBLE);
        // An icon id of 0 means no icon; bounds must be set or setCompoundDrawables draws nothing.
        if (iconResId > 0) {
            Resources resources = context.getResources();
            Drawable drawable = resources.getDrawable(iconResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
        }
        return tv;
    }
    public ImageButton createImageButton(int id, int drawableResId) {
        ImageButton rightIbn = (ImageButton) findView(R.id.imgbnt_actionBar_rightBtn);
        rightIbn.setImageResource(drawableResId);
        rightIbn.setId(id);
        rightIbn.setOnClickListener(clickListener);
        rightIbn.setVisibility(View.VISIBLE);
        return rightIbn;
    }

    /**
     * Show a Toast message.
     */
    public void showToast(String message) {
        // Same rule as BaseActivity.showToast: a new Toast is built only when the text differs
        // from the last one.
        if (toast != null) {
            if (!TextUtils.equals(lastToastMessage, message)) {
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
        } else {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        lastToastMessage = message;
        toast.show();
    }

    private Toast toast;

    private String lastToastMessage;


    protected SellerRequest newNetRequest(final RequestCallback resultCallback, final int requestCode) {
        // The requestCode and callback are handed to ApiCallback along with this fragment.
        return new SellerRequest(context, new ApiCallback(this, requestCode, resultCallback));
    }

    public Dialog showProgressDialog(String msg) {
        // This checks only for null. A dialog that closed without dismissProgressDialog is
        // returned as-is, is not shown again, and msg is ignored.
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(context, R.style.Dialog_Loading);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            // Set after show(), so the custom layout replaces the ProgressDialog's own.
            progressDialog.setContentView(view);
            if (StringUtils.isEmpty(msg)) {
                msg = "加载中...";
            }
            ((TextView) view.findViewById(R.id.message)).setText(msg);
        }
        return progressDialog;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog.dismiss();
        }
        // Always reset, so the next showProgressDialog builds a new dialog.
        progressDialog = null;
    }

    public void handleLoginError(int statusCode) {
        // 508 and 509 get their own text; every other code gets the not-logged-in message.
        if (statusCode == 508) {
            showToast("登录已过期，需要重新登录授权！");
        } else if (statusCode == 509) {
            showToast("您的账号已在别的地方登录，需要重新登录授权！");
        } else {
            showToast("您尚未登录，请先登录！");
        }
    }

    public void displayImage(String url, ImageView img, boolean isBitmap, int def, View view) {
        if (def == 0) {
            def = R.drawable.icon_default_img;
        }
        img.setTag(url);
        if (imageLoader == null) {
            // Uses getActivity(), so it must be called while the fragment is attached.
            imageLoader = ImageManager.getInstance(getActivity());
        }
        // The requested size is the full screen; context must be an Activity, or the static
        // helpers throw ClassCastException.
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

    public boolean handleNetError(int statusCode, ResultData result) {
        // Same mapping as BaseActivity: recognised codes overwrite the message and return true,
        // and others return false untouched.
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


    public void hideEmptyViewDefault() {
        // Hides the shared error layout; it does nothing if rootView lacks it.
        final View emptyView = findView(R.id.data_error_layout);
        hideView(emptyView);
    }

    public void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
