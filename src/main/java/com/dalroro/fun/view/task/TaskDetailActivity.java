/*
 * Shows one task's web page and lets the signed-in user forward it to WeChat in return for points.
 * onCreate reads the task id, sets up the web view and sends the detail request, and onResult then
 * loads the page and the thumbnail. The lock request (reloadTask) leads either to a confirmation
 * dialog or straight to shareTask, which marks a share as pending. When the activity resumes with
 * a share pending, forwardTask reports completion, and onResult updates the points left and tells
 * the user. The task id lives in a static field and is cleared in onDestroy.
 */
package com.dalroro.fun.view.task;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalroro.android.common.image.ImageManager;
import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.RequestListener;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.ImageUtils;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.RetryCallback;
import com.dalroro.fun.bean.TaskBean;
import com.dalroro.fun.bean.TaskLockBean;
import com.dalroro.fun.api.SellerRequest;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.utils.ViewImagesJsInteration;
import com.dalroro.fun.utils.WeChatShare;
import com.dalroro.fun.view.HomeFragment;
import com.dalroro.fun.view.login.LoginActivity;
import com.dalroro.fun.widget.WebKitView;

public class TaskDetailActivity extends BaseActivity implements RequestListener, RetryCallback{

    /**
     * Static, so every instance shares it. It is set from the "key1" extra, must be above 0 before
     * anything loads, and is reset to 0 in onDestroy.
     */
    public static long currentTaskId;
    WebKitView webView;
    /**
     * The doneFlag of the last forward report. The case 20 response shows toasts or retry dialogs
     * only when it is 1.
     */
    int forwardRequest = 0;
    /**
     * Together with forwardIdle this marks a pending share. shareTask sets started and not idle
     * before handing off, forwardTask clears both, and onResume reports only while started is true
     * and idle is false.
     */
    boolean forwardStarted = false;
    boolean forwardIdle = true;
    TextView actionButton;

    /**
     * progressDelay is the delay in ms used every time progressTask is posted to the handler.
     */
    int progressValue = 0, progressDelay = 30;

    /**
     * Set to 100 by DetailWebViewClient when a page finishes loading.
     */
    int loadProgress;
    ProgressBar progressBar;
    AlphaAnimation fadeAnimation;
    TaskBean task;
    TaskLockBean taskLock;

    Runnable progressTask = new ProgressAnimationRunnable(this);

    /**
     * Receives message 0 when the fade animation ends and after a successful forward report.
     */
    Handler handler = new RewardResultHandler(this);

    private BroadcastReceiver shareResultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);

        // Without extras the static id is not touched here, so it keeps whatever value it already
        // held.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentTaskId = bundle.getLong("key1");
        }

        // An id of 0 or below shows a dialog and skips view setup, both requests and receiver
        // registration.
        if (currentTaskId <= 0) {
            showSelectDialog(getString(R.string.task_info_complete));
        } else {
            initViews();
            loadTask();

            // Set only after initViews, because actionButton is assigned there.
            actionButton.setOnClickListener(new ForwardClickListener(this));

            registerShareReceiver();
        }
    }

    /**
     * The request code (257 continues forwarding, 258 retries the report) is passed to
     * TaskDetailDialogListener, which decides what confirm does.
     */
    private void showConfirmDialog(String content, String okTxt, int requestCode){
        Dialog.showSelectDialogCustomConfirm(context, content, okTxt, new TaskDetailDialogListener(this, requestCode));
    }

    /**
     * The loading view stays up until the web view finishes or fails, or until onResult replaces
     * it with an error view.
     */
    private void loadTask(){
        SellerRequest sellerRequest = new SellerRequest(context, this);
        showLoadingView();
        sellerRequest.requestTaskDetails(currentTaskId);
    }

    void forwardTask(int doneFlag){
        // The pending-share flags are cleared first, so a later onResume cannot report twice, even
        // when no user is signed in.
        forwardStarted = false;
        forwardIdle = true;
        String uid = UserPreferences.getInstance(context).getUid();
        // With an empty uid nothing is sent and forwardRequest keeps its old value.
        if (!TextUtils.isEmpty(uid)) {
            forwardRequest = doneFlag;
            SellerRequest sellerRequest = new SellerRequest(context, this);
            // Reads task.id, so this depends on a successful detail response having set task.
            sellerRequest.requestTaskForward(task.id, doneFlag);
        }
    }

    private void initViews(){
        createTitleView(R.string.title_activity_seller_detail);
        TextView back = createTextButton(R.id.layout_search_icon_left, R.drawable.radius_corner_login_button, R.string.back);
        back.setOnClickListener(new BackClickListener(this));

        actionButton = (TextView)getView(R.id.layout_search_icon_right);
        actionButton.setText(R.string.forward);
        actionButton.setEnabled(false);

        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(500);
        fadeAnimation.setAnimationListener(new FadeAnimationListener(this));

        webView = (WebKitView)findViewById(R.id.activity_detail_webView);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        progressBar.setMax(100);
        // Stays FALSE until DetailWebViewClient tags the web view TRUE when a page finishes.
        webView.setTag(Boolean.FALSE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Images start blocked; DetailWebViewClient blocks them again when each page starts and
        // unblocks them when it finishes.
        webSettings.setBlockNetworkImage(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Exposes ViewImagesJsInteration to page scripts under the name "JsInteration".
        webView.addJavascriptInterface(new ViewImagesJsInteration(context), "JsInteration");
        // setDisplayZoomControls exists only from API 11, so on those versions the on-screen zoom
        // buttons are hidden while pinch zoom stays on.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
        webView.setWebViewClient(new DetailWebViewClient(this));
        webView.setDownloadListener(new WebDownloadListener(this));
        webView.setWebChromeClient(new TaskDetailChromeClient(this));
    }

    /**
     * Sends the lock request. Its response, case 19 in onResult, either builds the confirmation
     * text or shares at once.
     */
    final void reloadTask(){
        showProgressDialog("正在请求...");
        SellerRequest sellerRequest = new SellerRequest(context, this);
        sellerRequest.requestTaskLock(currentTaskId);
    }

    /**
     * Width and height 0 are passed through unchanged, and the bitmap is delivered to
     * TaskDetailImageCallback.
     */
    private void loadImage(String url) {
        ImageManager.getInstance(context).requestBitmap(url, 0, 0, new TaskDetailImageCallback(this));
    }

    final void shareTask(){
        if(this.task != null) {
            WeChatShare wxShare = new WeChatShare(context);
            // Uses "任务详情" as both title and description when the task has no name.
            String desc = StringUtils.isEmpty(this.task.name) ? "任务详情" : this.task.name;
            ImageView imgView = (ImageView)getView(R.id.home_detail_image_view);
            Drawable thumbDrawable = imgView.getDrawable();
            // The thumbnail comes from the detail image view, or from the launcher icon when that
            // view has no drawable yet.
            Bitmap thumbBmp = thumbDrawable == null ? ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_launcher))
                    : ImageUtils.drawableToBitmap(thumbDrawable);
            // A non-empty URL from the lock response takes priority; otherwise the task's own URL
            // is shared.
            String webUrl = (taskLock != null && !StringUtils.isEmpty(taskLock.url)) ? taskLock.url
                    : task.url;
            // The flags are set before the share call so that the next onResume reports the
            // forward. If the share is refused they are rolled back and a toast is shown.
            forwardStarted = true;
            forwardIdle = false;
            if (!wxShare.shareWebpage(thumbBmp, 2, desc, desc, webUrl, "forwardTask")) {
                forwardStarted = false;
                forwardIdle = true;
                showToast("抱歉,该任务无法转发");
            }
        }
    }

    @Override
    public void onError(BaseHttpClient httpClient, ResponseInfo responseInfo,
                        int statusCode) {
        // Every error is treated as an authentication failure. Unless the login screen is already
        // active, the stored user is cleared and login is opened.
        if(!LoginActivity.isActive()) {
            handleLoginError(statusCode);
            UserPreferences.getInstance(context).clearUserInfo();
            IntentHelper.startActivity(context, LoginActivity.class);
        }
    }

    @Override
    public void onResult(BaseHttpClient httpClient, ResponseInfo responseInfo,
                         int statusCode, ResultData resultData) {
        String msg = "";

        // The request type comes from responseInfo, while statusCode carries the server's result.
        // Judging by the beans read, 18 is the task detail, 19 the lock and 20 the forward report.
        int curRequestType = responseInfo.getStatusCode();
        // 隐藏之前显示的提示框
        dismissProgressDialog();

        switch (curRequestType) {
            case 18:
                // For all three request types, statusCode 1 is success.
                if(statusCode == 1) {
                    task = (TaskBean)resultData.getData();
                    if(task == null) {
                        showErrorView("暂无内容", null);
                    }else {
                        webView.loadUrl(task.url);

                        loadImage(task.image);
                    }
                } else if(statusCode != -400 && statusCode != -100) {
                    if(statusCode == 0) {
                        showErrorView("暂无内容", null);
                    } else {
                        showErrorView("抱歉,数据获取失败了", this);
                    }
                }else {
                    showErrorView("", this);
                }
                break;
            case 19:
                // Starts with the server's message, which is kept unchanged when the lock status
                // falls outside the switch below.
                String content = resultData.getErrorMsg();
                if(statusCode == 1) {
                    TaskLockBean taskLockBean = (TaskLockBean) resultData.getData();
                    this.taskLock = taskLockBean;
                    switch (taskLockBean.status) {
                        case -3:
                            content = "您的常住地与当前位置不符，转发没有积分奖励，是否继续转发";
                            break;
                        case -2:
                            content = "您已完成该任务，转发将无积分奖励，是否继续转发？";
                            break;
                        case -1:
                            content = "您今天的任务已做完，转发将无积分奖励，是否继续转发？";
                            break;
                        case 0:
                            content = "任务已被抢光，转发将无积分奖励，是否继续转发？";
                            break;
                        case 1:
                            // The offered reward is capped at the points left: forwardIntegral 50
                            // with surplusIntegral 30 shows 30.
                            int forwardIntegral = taskLockBean.forwardIntegral;
                            int total = taskLockBean.surplusIntegral;
                            if (forwardIntegral > total) {
                                forwardIntegral = total;
                            }
                            content = "转发可获得" + forwardIntegral + "积分奖励，是否继续转发？";
                            break;
                        case 2:
                            content = "该任务已结束，转发将无积分奖励，是否继续转发？";
                            break;
                        default:
                            break;
                    }
                } else if (statusCode == 0) {
                    content = "该任务不存在或已删除，转发将无积分奖励，是否继续转发？";
                } else if (statusCode == -400 || statusCode == -100) {
                    content = "网络异常，锁定任务失败，转发将无积分奖励，是否继续转发？";
                } else {
                    content = "锁定任务失败，转发将无积分奖励，是否继续转发？";
                }

                // Only an empty message shares at once; every other case asks first, using request
                // code 257.
                if (!StringUtils.isEmpty(content)) {
                    showConfirmDialog(content, "继续转发", 257);
                }else {
                    shareTask();
                }

                break;
            case 20:
                String errMsg = resultData.getErrorMsg();
                if(statusCode == 1) {
                    if(forwardRequest == 1) {
                        // Points left drop by the reward but never below 0: 100 left with a reward
                        // of 30 gives 70, while 20 left gives 0.
                        int curPoints = task.surplusIntegral;
                        int rewards = task.forwardIntegral;
                        if(curPoints >= rewards){
                            curPoints -= rewards;
                        }else{
                            curPoints = 0;
                        }
                        task.surplusIntegral = curPoints;
                        // Sends the same message 0 that the fade listener sends when its animation
                        // ends.
                        handler.sendEmptyMessage(0);
                        TaskActivity.requestRefresh();
                        HomeFragment.getInstance(null).onAction();
                    }
                    msg = (errMsg == null || errMsg.equals("")) ? "成功完成任务，积分已计入您的账户!" : errMsg;
                    if(taskLock != null) {
                        // After a successful report the stored lock status is set to 0.
                        taskLock.status = 0;
                    }
                } else if (statusCode == -2) {
                    msg = (errMsg == null || errMsg.equals("")) ? "感谢你的转发，该任务已做过，不能获得转发奖励!" : errMsg;
                } else if (statusCode == -1) {
                    msg = (errMsg == null || errMsg.equals("")) ? "感谢你的转发，今天任务已做完，不能获得转发奖励!" : errMsg;
                } else if (statusCode == 0) {
                    msg = (errMsg == null || errMsg.equals("")) ? "感谢你的转发，任务已下架，不能获得转发奖励!" : errMsg;
                } else if (statusCode == 2) {
                    msg = (errMsg == null || errMsg.equals("")) ? "感谢你的转发，任务已结束，不能获得转发奖励!" : errMsg;
                } else if (statusCode == -3) {
                    msg = (errMsg == null || errMsg.equals("")) ? "感谢你的转发，常住地与当前位置不符，不能获得转发奖励!" : errMsg;
                } else {
                    // Network failures (-400, -100) and unknown codes return early. With
                    // forwardRequest 1 they offer a retry dialog (code 258); otherwise nothing is
                    // shown.
                    if (statusCode == -400 || statusCode == -100) {
                        if (forwardRequest == 1) {
                            dismissProgressDialog();
                            showConfirmDialog("转发结果处理失败，网络异常，是否重试？", "重试", 258);
                        }
                        return;
                    }
                    msg = (errMsg == null || errMsg.equals("")) ? "转发结果处理失败，是否重试？" : errMsg;
                    if(forwardRequest == 1) {
                        dismissProgressDialog();
                        showConfirmDialog(msg, "重试", 258);
                    }
                    return;
                }
                // Toasts appear only for a completion report (forwardRequest 1). A non-empty
                // server message replaces the built-in text.
                if (forwardRequest == 1) {
                    dismissProgressDialog();
                    if (!TextUtils.isEmpty(msg)) {
                        showToast(msg);
                    }
                }
                break;

        }
    }

    /**
     * Fills in the reward overlay's title and content, makes it visible and fades it in from
     * transparent over 1000 ms.
     */
    public void showOverlay(String title, String content) {
        ((TextView)getView(R.id.overlay_reward_points)).setText(title);
        ((TextView)getView(R.id.overlay_content)).setText(content);
        View overlay = getView(R.id.layout_detail_overlay);
        VISIBLE(overlay);
        AlphaAnimation fade = new AlphaAnimation(0.0f, 1.0f);
        fade.setDuration(1000);
        overlay.setAnimation(fade);
        overlay.startAnimation(fade);
    }

    @Override
    public boolean onRequestStart(BaseHttpClient httpClient,
                                  ResponseInfo responseInfo) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 100 from a started activity re-runs the lock request.
        if(resultCode == 100) {
            reloadTask();
        }

    }

    @Override
    protected void onDestroy() {
        if(webView != null) {
            webView.destroy();
        }
        // Resets the shared static id, so a later screen opened without extras falls into the
        // dialog path.
        currentTaskId = 0;
        // The receiver exists only if onCreate got a valid id, so it is unregistered only when it
        // was registered.
        if(shareResultReceiver != null) {
            unregisterReceiver(shareResultReceiver);
            shareResultReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back works like BackClickListener: web history first, then finish. The key event is
        // consumed either way.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(webView.canGoBack()) {
                webView.goBack();
            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRetry() {
        loadTask();
    }

    public void registerShareReceiver() {
        // Registers at most once; ForwardTaskReceiver listens for the "share_to_wxresult" action.
        if (shareResultReceiver == null) {
            shareResultReceiver = new ForwardTaskReceiver(this);
            IntentFilter shareIntentFilter = new IntentFilter(
                    "share_to_wxresult");
            context.registerReceiver(shareResultReceiver, shareIntentFilter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A started, non-idle share means shareTask handed off and the user is back, so the
        // forward is reported with flag 1.
        if(forwardStarted && !forwardIdle) {
            forwardTask(1);
        }
    }
}
