/*
 * Handles the version-check response for SettingActivity. Status 1 with a non-null UpdataBean
 * marks a new version and shows a dialog. A forced update gets a non-cancelable radio dialog
 * driven by MustUpdateClickListener. An optional update also stores the check time and gets a
 * select dialog driven by OptionalUpdateClickListener. Any other status clears the new-version
 * flag.
 */
package com.dalroro.fun.view.my;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.bean.UpdataBean;
import com.dalroro.fun.utils.UserPreferences;

class CheckUpdateCallback implements NetResultCallback {

    final SettingActivity activity;
    /**
     * When true, any status other than 1 shows the already-latest toast; when false, that outcome
     * stays silent.
     */
    private final boolean showLatestToast;

    CheckUpdateCallback(SettingActivity activity, boolean showLatestToast) {
        this.activity = activity;
        this.showLatestToast = showLatestToast;
    }

    @Override
    public void onResult(BaseHttpClient client, ResponseInfo info, int statusCode, ResultData result,
            String errorMsg) {
        UpdataBean bean;
        if (statusCode == 1) {
            bean = (UpdataBean) result.getData();
            // Status 1 with null data does nothing: no flag, no stored time, no dialog and no
            // toast.
            if (bean != null)
                if (bean.mustUpdate) { //必须更新版本的处理
                    UserPreferences.getInstance(activity.context).setHasNewVersion(true);
                    String msg = bean.note;

                    if (StringUtils.isEmpty(msg)) {
                        msg = "检测到新版本,程序必须更新才能继续使用，是否现在更新?";
                    }

                    // setCancelable(false) stops back and outside taps from dismissing the forced
                    // dialog, so only its buttons close it.
                    Dialog.showRadioDialog(activity, msg, new MustUpdateClickListener(this,bean)).setCancelable(false);

                } else { //非必须更新处理
                    // Only the optional branch stores the check time; the forced branch leaves the
                    // last check time unchanged.
                    long lastCheckTime = System.currentTimeMillis();

                    UserPreferences preferences =
                            UserPreferences.getInstance(activity.context);
                    preferences.setHasNewVersion(true);
                    preferences.setLastAppCheckTime(lastCheckTime);

                    String msg = bean.note;

                    if (StringUtils.isEmpty(msg)) {
                        msg = "检测到新版本,请更新到最新版本?";
                    }

                    Dialog.showSelectDialog(activity.context, "软件更新", msg,
                        new OptionalUpdateClickListener(this,bean));

                }
        } else {
            UserPreferences preferences = UserPreferences.getInstance(activity.context);
            preferences.setHasNewVersion(false);

            if (statusCode == 0) {
                // Status 0 counts as a completed check and stores its time; other failure statuses
                // leave the stored time unchanged.
                preferences.setLastAppCheckTime(System.currentTimeMillis());
            }
            if (showLatestToast)
                activity.showToast("已是最新版本了");
        }
    }

}
