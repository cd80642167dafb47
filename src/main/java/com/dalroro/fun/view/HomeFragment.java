/*
 * Home screen fragment kept as one static instance. Its view is built once and reused, cached
 * index data is shown right away, and refresh, user info, dynamic info and district requests each
 * go out through newNetRequest with their own callback objects, which write back into the
 * package-visible fields. It switches between guest and logged-in header states, sends clicks to
 * other screens (asking for login first where needed), caches a location for starting tasks, and
 * can raise a non-cancelable city dialog on the topmost live activity.
 */
package com.dalroro.fun.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalroro.android.common.utils.CacheUtils;
import com.dalroro.android.common.utils.Logger;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.ActionCallback;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.BaseFragment;
import com.dalroro.fun.MyApplication;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.AdvertBean;
import com.dalroro.fun.bean.IndexDataBean;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.view.adapter.TaskAdapter;
import com.dalroro.fun.view.login.FisrtLoginWelcomeActivity;
import com.dalroro.fun.view.login.LoginActivity;
import com.dalroro.fun.view.my.CompleteInformationActivity;
import com.dalroro.fun.view.my.GroupActivity;
import com.dalroro.fun.view.my.PointsRecordActivity;
import com.dalroro.fun.view.playbar.PlayBarDetailActivity;
import com.dalroro.fun.view.service.BusinessDetailActivity;
import com.dalroro.fun.view.shake.ShakeActivity;
import com.dalroro.fun.view.task.TaskActivity;
import com.dalroro.fun.view.task.TaskDetailActivity;
import com.dalroro.fun.widget.AddressDialog;
import com.dalroro.fun.widget.AdvertLayout;
import com.dalroro.fun.widget.BaiduOrientation;
import com.dalroro.fun.widget.MaxListView;
import com.dalroro.fun.widget.ViewPagerScroller;
import com.nineoldandroids.animation.ObjectAnimator;
import com.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

/**
 * 主界面
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, ActionCallback {
    /**
     * Assigned in onCreateView and used by HomeDataCallback to write or delete the cached index
     * data; it is null until the view is first built.
     */
    String indexCachePath;
    public UserBean userBean;
    /**
     * Set to true by refresh and exposed through isLoading.
     */
    private boolean loading; // 主界面数据刷新中

    /**
     * Shared instance returned by getInstance; onDestroy clears it.
     */
    private static HomeFragment instance;

    // ----以下是首页相关的view------
    private AdvertLayout advertLayout;
    TextView balanceText; // 钱包
    TextView pointsText; // 积分
    /**
     * onClick compares the title text with these two prompts to choose the screen a title tap
     * opens.
     */
    String completeInfoPrompt;
    String invitePrompt;
    private TextView titleText;

    private TextView subtitleText;

    TextView locationText; // 城市信息

    /**
     * Stored through setListener.
     */
    ViewConsumer listener;

    // 是否需要设置当前城市
    boolean cityChanged;
    private LinearLayout contentLayout;
    private TaskAdapter taskAdapter;

    private AnimationDrawable titleAnimation;

    private AnimationDrawable subtitleAnimation;
    private TextView loginButton;
    private TextView registerButton;
    /**
     * Last known task location, reused by startTaskWithLocation while it is fresh.
     */
    private String taskLatitude;
    private String taskLongitude;
    private String taskAddress;

    /**
     * Time of the last fix in milliseconds. A value of 0 always counts as stale, so the first task
     * start always locates.
     */
    long lastLocateTime = 0;


    PullToRefreshScrollView refreshLayout;

    /**
     * The city dialog and the activity it was built on; showTopDialog sets both together and
     * rebuilds them when the top activity changes.
     */
    private Dialog topDialog;

    private Activity dialogActivity;
    CityPicker cityPicker;
    RelativeLayout headerLayout;
    View dividerView;

    ImageView arrowImage;

    /**
     * showIndexData sets this to true when it shows tasks, and HomeDataCallback reads it to avoid
     * covering those tasks with the empty view.
     */
    boolean hasRecommendTasks;

    private View loginTagView;
    private View pointsTagView;

    /**
     * Synchronized so two callers cannot create two instances. The arguments apply only on first
     * creation; later calls return the existing fragment and ignore args.
     */
    public synchronized static HomeFragment getInstance(Bundle args) {
        if (instance == null) {
            instance = new HomeFragment();
            instance.setArguments(args);
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation, so views, listeners and cached data are
        // set up only on the first call.
        if (rootView == null) {
            // 解析布局文件
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            initViews();
            // Creates the city popup without showing it, so later clicks only have to display it.
            showCityPicker(false);
            indexCachePath = "fun/data//index_data.dat";
            // Cached data is drawn before any network refresh; with no cache, the screen keeps its
            // layout defaults.
            IndexDataBean dataBean = (IndexDataBean) CacheUtils.readObject(indexCachePath, false);
            if (dataBean != null) {
                showIndexData(dataBean);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Clearing the static instance lets the next getInstance build a new fragment instead of
        // returning a destroyed one.
        instance = null;
        super.onDestroy();
    }

    //当Fragment中的视图被移除时调用
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The retained root view must be removed from its old parent; adding a view that still has
        // a parent throws when onCreateView returns it again.
        if (null != this.rootView) { // 把Fragment从它父容器中删除
            ((ViewGroup) rootView.getParent()).removeView(this.rootView);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the login state and user data are
        // reloaded.
        if (!hidden) {
            updateUserState();
        }
    }

    void loadDistricts(String city, final int type) {
        // The city and type are also handed to DistrictListCallback so it can match the reply to
        // the request.
        newNetRequest(new DistrictListCallback(this, city, type), 41).requestBasicArea(city, type);
    }

    void handleAdvertClick(AdvertBean bean) {
        // dataType picks the target; values other than 0 to 5 do nothing. Example: type 4 with
        // sourceId 42 opens the play bar screen with key1 "42" and key2 1, while type 5 sends key2
        // 2.
        switch (bean.dataType) {
            case 0:
                // Type 0 opens nothing when the advert has no URL, whereas type 3 opens its URL
                // without checking it.
                if (!StringUtils.isEmpty(bean.url)) {
                    IntentHelper.startWebview(context, "广告详情", bean.url, false);
                }
                break;
            case 1:
                IntentHelper.startActivityWithLong(context, TaskDetailActivity.class, bean.sourceId);
                break;
            case 2:
                Bundle bundle = new Bundle();
                bundle.putLong("key1", bean.sourceId);
                if (bean.extra != null) {
                    // Boolean.TRUE.equals gives false for a missing key or a non-Boolean value.
                    // When extra itself is null, key2 is left out entirely.
                    bundle.putBoolean("key2", Boolean.TRUE.equals(bean.extra.get("integralConsume")));
                }
                IntentHelper.startActivityWithBundle(context, BusinessDetailActivity.class, bundle);
                break;
            case 3:
                IntentHelper.startWebview(context, "活动详情", bean.url, true);
                break;
            case 4:
                Bundle nowBundle = new Bundle();
                nowBundle.putString("key1", bean.sourceId + "");
                nowBundle.putInt("key2", 1);
                IntentHelper.startActivityWithBundle(getActivity(), PlayBarDetailActivity.class, nowBundle);
                break;
            case 5:
                Bundle nearBundle = new Bundle();
                nearBundle.putString("key1", bean.sourceId + "");
                nearBundle.putInt("key2", 2);
                IntentHelper.startActivityWithBundle(getActivity(), PlayBarDetailActivity.class, nearBundle);
                break;
        }
    }

    void showIndexData(IndexDataBean dataBean) {
        if (dataBean != null) {
            // The touch listener and scroller are set up again on each call, once for cached data
            // and once for each response.
            advertLayout.getViewPager().setOnTouchListener(this);
            new ViewPagerScroller(context).initViewPagerScroll(advertLayout.getViewPager());
            // 广告条
            if (StringUtils.isEmptyList(dataBean.getAdverts())) {
                advertLayout.clearAdvertData();
            } else {
                advertLayout.setAdvertData(dataBean.getAdverts(), "image");
                advertLayout.start();
            }

            //服务商内容
            hideView(findView(R.id.businessLayout));
            //任务列表
            if (StringUtils.isEmptyList(dataBean.getRecommendTasks())) {
                hideView(findView(R.id.taskLayout));
            } else {
                hasRecommendTasks = true;
                showView(findView(R.id.taskLayout));
                // Clearing first replaces the list instead of appending, so a refresh does not
                // duplicate tasks.
                taskAdapter.clearItems();
                taskAdapter.addItems(dataBean.getRecommendTasks());
            }
        }
    }

    void updateLoginState(boolean isLogin, String str) {
        // getResources throws when the fragment is not attached, so late callbacks are ignored.
        if (isAdded()) {
            if (isLogin) {
                showView(loginTagView);
                // The logged-in state adds top padding to make room for the tag layout; the other
                // branch drops it and keeps only the bottom padding.
                int bottomPadding = getResources().getDimensionPixelOffset(R.dimen.image_size);
                int topPadding = getResources().getDimensionPixelOffset(R.dimen.top_height);
                contentLayout.setPadding(0, topPadding, 0, bottomPadding);
                titleAnimation.start();
                subtitleAnimation.start();
            } else {
                hideView(loginTagView);
                titleAnimation.stop();
                subtitleAnimation.stop();
                int bottomPadding = getResources().getDimensionPixelOffset(R.dimen.image_size);
                contentLayout.setPadding(0, 0, 0, bottomPadding);
            }
            // The tag records whether the tag layout is currently shown.
            loginTagView.setTag(isLogin);
            titleText.setTextColor(getResources().getColorStateList(R.color.title_text_black));
            titleText.setText(str);
            titleText.setGravity(Gravity.CENTER);
            subtitleText.setTextColor(getResources().getColorStateList(R.color.title_text_black));
            subtitleText.setText(str);
            subtitleText.setGravity(Gravity.CENTER);
        }
    }

    private void showCityPicker(boolean show) {
        if (cityPicker == null) {
            // Built lazily so that initViews and later calls share one popup and one
            // HeaderStateCallback.
            cityPicker = new CityPicker().createPopup(getActivity()).setCallback(new HeaderStateCallback(this));
        }
        if (show) {
            cityPicker.showAt(locationText);
        }
    }

    void rotateArrow(boolean down) {
        // Rotates the title arrow between 0 and 180 degrees; the start angle is fixed, so each
        // call animates from that angle rather than from the current one.
        if (down) { // 箭头下拉
            ObjectAnimator.ofFloat(arrowImage, "rotation", 0F, 180F).start();
        } else { // 箭头收起
            ObjectAnimator.ofFloat(arrowImage, "rotation", 180F, 0F).start();
        }
    }

    public void setListener(ViewConsumer listener) {
        this.listener = listener;
    }

    private void initViews() {
        arrowImage = (ImageView) findView(R.id.titleArrowImage);
        arrowImage.setVisibility(View.VISIBLE);
        initLocation();
        createTextViewRes(R.string.home);
        createImageButton(R.id.rightText1, R.drawable.home_scan_selector).setOnClickListener(this);

        titleText = (TextView) findView(R.id.titleText);
        subtitleText = (TextView) findView(R.id.subTitleText);
        refreshLayout = (PullToRefreshScrollView) findView(R.id.refreshLayout);
        advertLayout = (AdvertLayout) findView(R.id.advertLayout);
        balanceText = (TextView) findView(R.id.balanceText);
        pointsText = (TextView) findView(R.id.pointsText);
        contentLayout = (LinearLayout) findView(R.id.contentLayout);
        headerLayout = (RelativeLayout) findView(R.id.headerLayout);
        dividerView = findView(R.id.dividerView);
        advertLayout.setBackgroundResource(R.drawable.ad_loading);
        advertLayout.setDefImgResId(R.drawable.ad_loading);
        advertLayout.setOnAdvertClick(new HomeAdvertClickListener(this));
        TextView pointsLabel = (TextView) findView(R.id.pointsLabelText);
        TextView beanLabel = (TextView) findView(R.id.beanLabelText);
        // Labels use size 10 on screens narrower than 720 and size 11 otherwise; for example, a
        // width of 540 gives 10.
        if (getScreenWidth(context) < 720) {
            pointsLabel.setTextSize(10);
            beanLabel.setTextSize(10);
        } else {
            pointsLabel.setTextSize(11);
            beanLabel.setTextSize(11);
        }

        titleText.setOnClickListener(this);
        findView(R.id.publishTaskButton).setOnClickListener(this);
        findView(R.id.shakeImage).setOnClickListener(this);
        findView(R.id.walletLayout).setOnClickListener(this);
        findView(R.id.pointsLayout).setOnClickListener(this);
        // 开始任务的按钮监听
        View startView = findView(R.id.taskStartView);
        BaseActivity util = new BaseActivity();
        util.setTouchAlphaEffect(startView).setOnClickListener(this);

        //下拉刷新
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));

        //标题动态图
        ImageView titleImage = (ImageView) findView(R.id.titleAnimationImage);
        ImageView subTitleImage = (ImageView) findView(R.id.subTitleAnimationImage);

        // These casts need the layout's drawables to be AnimationDrawable, or initViews fails with
        // a ClassCastException.
        titleAnimation = (AnimationDrawable) titleImage.getDrawable();
        subtitleAnimation = (AnimationDrawable) subTitleImage.getDrawable();
        loginButton = (TextView) findView(R.id.loginBtn);
        registerButton = (TextView) findView(R.id.registerBtn);
        loginTagView = findView(R.id.loginTagLayout);
        // Both tags start false until a state update sets them.
        loginTagView.setTag(false);
        pointsTagView = findView(R.id.pointsTagLayout);
        pointsTagView.setTag(false);
        MaxListView taskList = (MaxListView) findView(R.id.taskListView);
        taskAdapter = new TaskAdapter(context, null, true);
        taskList.setAdapter(taskAdapter);
        taskAdapter.setOnListItemPartClickListener(new ItemPartClickHandler(this));
        // Called last because it uses the title, subtitle, button, padding and animation views
        // found above.
        updateUserState();
    }

    private void loadDynamicInfo() {
        newNetRequest(new DynamicInfoCallback(this), 32).requestDynamic();
    }

    public void setLocation(String localTitle, String city) {
        Logger.print("设置新的区域=" + localTitle);
        // A city set while logged out leaves cityChanged false.
        cityChanged = isLoggedIn();
        locationText.setText(localTitle);
        // Districts are reloaded for the new city with type 1, the same type initLocation uses.
        loadDistricts(city, 1);
    }

    public void setCityChanged(boolean cityChanged) {
        this.cityChanged = cityChanged;
    }

    @Override
    public void onAction() {
        refresh();
    }

    public boolean isLoading() {
        return loading;
    }

    public void refresh() { // 刷新主界面的首页
        // The flag is raised before the request; HomeDataCallback receives the response.
        loading = true;
        newNetRequest(new HomeDataCallback(this), 16).requestIndex();
    }

    public void initLocation() {
        locationText = createTextButton(0, 0, 2131296257);
        locationText.setOnClickListener(this);
        String usuallyDistrict = UserPreferences.getInstance(context).getUsuallyDistrict();
        // With no saved district, the default district is shown, stored as a combined city and
        // district pair, and districts are loaded for the default city. Otherwise the saved
        // district and city go through setLocation.
        if (TextUtils.isEmpty(usuallyDistrict)) {
            locationText.setText("莲都区");
            UserPreferences.getInstance(context).setUsuallyCityAndDistrict("丽水-莲都区");
            loadDistricts("丽水", 1);
        } else {
            setLocation(usuallyDistrict, UserPreferences.getInstance(context).getUsuallyCity());
        }
    }

    public void updateUserState() {
        // A non-empty uid counts as logged in. In that case the header is filled later by the user
        // info and dynamic info responses rather than here.
        if (!StringUtils.isEmpty(UserPreferences.getInstance(getActivity()).getUid())) {
            hideView(loginButton);
            hideView(registerButton);
            loadUserInfo();
            loadDynamicInfo();
        } else {
            // The guest state shows the tag layout with login and register buttons, right-aligned
            // prompt text, running animations and zero balances.
            showView(loginTagView);
            loginTagView.setTag(true);
            showView(loginButton);
            loginButton.setOnClickListener(this);
            showView(registerButton);
            registerButton.setOnClickListener(this);
            titleText.setTextColor(Color.parseColor("#a17676"));
            titleText.setText("您还未登录，");
            titleText.setGravity(Gravity.RIGHT);
            subtitleText.setTextColor(Color.parseColor("#a17676"));
            subtitleText.setText("您还未登录，");
            subtitleText.setGravity(Gravity.RIGHT);
            titleAnimation.start();
            subtitleAnimation.start();

            balanceText.setText("0");
            pointsText.setText("0");
            int bottomPadding = getResources().getDimensionPixelOffset(R.dimen.image_size);
            int topPadding = getResources().getDimensionPixelOffset(R.dimen.top_height);
            // Same paddings as the logged-in branch of updateLoginState, so switching states keeps
            // the layout stable.
            contentLayout.setPadding(0, topPadding, 0, bottomPadding);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightText1:
                IntentHelper.startActivity(getActivity(), BarcodeActivity.class);
                break;
            case R.id.titleText:
                // A title tap acts only when the text matches one of the two prompts; any other
                // title text does nothing.
                String str = titleText.getText().toString();
                if (str.equals(completeInfoPrompt)) {
                    IntentHelper.startActivityWithInt(context, CompleteInformationActivity.class, 1);
                } else if (str.equals(invitePrompt)) {
                    IntentHelper.startActivity(context, GroupActivity.class);
                }
                break;
            case R.id.loginBtn:
            case R.id.registerBtn:
                IntentHelper.startActivity(getActivity(), LoginActivity.class);
                break;
            case R.id.taskStartView:
            case R.id.publishTaskButton:
                // Both the start view and the publish button go through the same location check.
                startTaskWithLocation();
                break;
            case R.id.shakeImage:
                // Shake, wallet and points all send users without a uid to login first.
                if (TextUtils.isEmpty(UserPreferences.getInstance(getActivity()).getUid())) {
                    IntentHelper.startActivity(getActivity(), LoginActivity.class);
                } else {
                    IntentHelper.startActivity(getActivity(), ShakeActivity.class);
                }
                break;
            case R.id.walletLayout:
            case R.id.pointsLayout:
                if (StringUtils.isEmpty(UserPreferences.getInstance(getActivity()).getUid())) {
                    IntentHelper.startActivity(getActivity(), LoginActivity.class);
                } else {
                    IntentHelper.startActivity(getActivity(), PointsRecordActivity.class);
                }
                break;
            case 0:
                showCityPicker(true);
                break;
        }
    }

    public void startTaskWithLocation() {
        // The cached fix is reused only when both coordinates are present and it is less than 20
        // minutes old (1,200,000 ms). Example: fixed at 10:00, a tap at 10:19 reuses it, while a
        // tap at 10:20 locates again.
        if (TextUtils.isEmpty(taskLatitude) || TextUtils.isEmpty(taskLongitude) || System.currentTimeMillis() - lastLocateTime >= 20 * 60 * 1000) {
            // The progress view is shown here; LocationReceiver gets the new fix.
            mainActivity.showProgress("正在获取位置信息...");
            BaiduOrientation.getInstance().baiduOrientation(context, new LocationReceiver(this));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("key1", taskLatitude);
            bundle.putString("key2", taskLongitude);
            bundle.putString("key3", taskAddress);
            IntentHelper.startActivityWithBundle(getActivity(), TaskActivity.class, bundle);
        }
    }

    public void loadUserInfo() {
        newNetRequest(new UserInfoCallback(this), 10).requestUserInfo("");
    }

    public void showTopDialog() {
        // Nothing happens while the dialog is already showing.
        if (topDialog == null || !topDialog.isShowing()) {
            List<Activity> activityStack = ((MyApplication) getActivity().getApplication()).activities;
            Activity topActivity = null;
            // The activity list is walked from the end, skipping finishing activities and the
            // welcome screen, so the dialog goes to the newest live activity.
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                Activity activity = activityStack.get(i);
                if (activity.isFinishing() || activity instanceof FisrtLoginWelcomeActivity) { // 跳过finish的Activity和欢迎界面
                    continue;
                }
                topActivity = activity;
                break;
            }
            // If no activity qualifies, the fragment's own activity is used.
            if (topActivity == null || topActivity.isFinishing()) {
                topActivity = getActivity();
            }
            Logger.print("顶级Activity=" + topActivity);
            // An old dialog is dropped if it belongs to a different activity class (compared by
            // simple name) or to a finishing activity. dialogActivity is never null here, because
            // it is assigned together with topDialog.
            if (topDialog != null && (!dialogActivity.getClass().getSimpleName().equals(topActivity.getClass().getSimpleName()) || dialogActivity.isFinishing())) {
                topDialog = null;
            }
            if (topDialog == null) {
                dialogActivity = topActivity;
                topDialog = AddressDialog.showMyDialog(topActivity, R.drawable.outdate_popup_icon, getString(R.string.outdate_poopup_title), getString(R.string.outdate_poopup_msg), R.color.theme, new CitySelectDialogListener(this), true);
                // The dialog cannot be dismissed with back; only its buttons close it, and confirm
                // opens the city setting screen.
                topDialog.setCancelable(false);
            } else {
                // A dialog built for the same live activity is shown again instead of being
                // rebuilt.
                topDialog.show();
            }
        }
    }

    public void dismissDialog() {
        if (topDialog != null) {
            topDialog.dismiss();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stops parent views such as the pull-to-refresh scroll view from taking the advert
        // pager's swipes. Returning false leaves the event to the pager.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        v.performClick();
        return false;
    }

}
