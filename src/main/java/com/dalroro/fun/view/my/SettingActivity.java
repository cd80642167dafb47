/*
 * Settings screen that wires six entries to one click handler. Feedback and about open web pages,
 * password, account management and help open other activities, and update starts a check through
 * checkUpdate. The version label shows the app's versionName from the PackageManager.
 */
package com.dalroro.fun.view.my;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.utils.UserPreferences;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {


    private void initViews() {
        createBackButton();
        createTitleView(R.string.title_setting);

        // Each id listed here gets this activity as its listener, and onClick has a case for each
        // of the six.
        int[] views = {R.id.setting_feedback, R.id.setting_modify_password, R.id.setting_about, R.id.setting_update, R.id.setting_help, R.id.setting_account_manage};
        for (int i = 0; i < views.length; i++) {
            getView(views[i]).setOnClickListener(this);
        }

        TextView tv = (TextView) getView(R.id.setting_version);
        tv.setText("当前版本" + getVersionName());
    }

    private String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            // Flag 0 asks for the basic package info of this app's own package, which is enough
            // for versionName.
            packInfo = packageManager.getPackageInfo(context.getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }

    public void checkUpdate(boolean showLatestToast){
		// The settings entry passes true and shows a progress dialog before calling this.
		CheckUpdateCallback callback = new CheckUpdateCallback(this, showLatestToast);
		// The app id stored in UserPreferences is sent as the token.
		String token = UserPreferences.getInstance(this).getAppId();
		newNetRequest(callback, 15).requestCheckUpdate(token);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_feedback:
                IntentHelper.startWebviewWithFlags(context,"意见反馈", "https://app.service.example/h5/feedback/detail",true,true);
                break;

            case R.id.setting_modify_password:
                IntentHelper.startActivity(SettingActivity.this,ManagePasswordActivity.class);
                break;

            case R.id.setting_account_manage:
                IntentHelper.startActivity(context,AccountBindActivity.class);
                break;

            case R.id.setting_help:
                IntentHelper.startActivity(context,HelpCenterActivity.class);
                break;

            case R.id.setting_about:
                IntentHelper.startWebview(context,"关于软件","https://app.service.example/h5/software/about",true);
                break;
            case R.id.setting_update:
                // The progress dialog is shown here, before the request, so that
                // CheckUpdateCallback has one to close.
                showProgressDialog("检查更新...");
                checkUpdate(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
    }
}
