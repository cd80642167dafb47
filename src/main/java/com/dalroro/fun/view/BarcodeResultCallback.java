/*
 * Receives the server's answer to a scanned code and acts on its result code and data type. It
 * reads the scanner activity through the shared activity field, which the dialog listeners also
 * use to finish it.
 */
package com.dalroro.fun.view;

import android.os.Bundle;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.bean.BusinessBean;
import com.dalroro.fun.bean.TaskBean;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.view.service.BusinessDetailActivity;
import com.dalroro.fun.view.task.TaskCreateActivity;

/**
 * Routes the scan lookup result. A known bean opens its screen and closes the scanner. A network
 * failure shows a toast and scans on; any other outcome shows a dialog whose confirm closes the
 * scanner.
 */
class BarcodeResultCallback implements NetResultCallback {
    final BarcodeActivity activity;

    BarcodeResultCallback(BarcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseHttpClient client, ResponseInfo info, int resultCode, ResultData result, String message) {
        // Code 1 is the only success path. Within it, the dynamic type of the returned data picks
        // the target screen.
        if (resultCode == 1) {
            Object obj = result.getData();
            if (obj != null) {
                if (obj instanceof BusinessBean) {
                    BusinessBean bean = (BusinessBean) obj;
                    Bundle bundle = new Bundle();
                    // The business screen reads its id under key1 and its points flag under key2,
                    // the same keys that HomeFragment uses for business adverts.
                    bundle.putLong("key1", bean.id);
                    bundle.putBoolean("key2", bean.integralConsume);
                    IntentHelper.startActivityWithBundle(activity.context, BusinessDetailActivity.class, bundle);
                    activity.finish();
                } else if (obj instanceof TaskBean) {
                    TaskBean bean = (TaskBean) obj;
                    IntentHelper.startActivityWithSerializable(activity.context, TaskCreateActivity.class, bean);
                    activity.finish();
                } else {
                    // Data of any other type is reported with the same text as other failures but
                    // uses its own listener.
                    Dialog.showRadioDialog(activity.context, "扫描结果处理失败", new BarcodeResultFinishListener(this));
                }
            } else {
                // Success without data is reported the same way; the scanner closes on confirm.
                Dialog.showRadioDialog(activity.context, "扫描结果处理失败", new BarcodeNotFoundListener(this));
            }
        } else if (resultCode == -400 || resultCode == -100) {
            activity.showToast("抱歉,网络异常,处理失败");
            // Without this call the scanner would stay paused after the toast.
            activity.resumeScan();
        } else {
            // A non-empty server message is shown as is; the fallback text depends on code 0, -1 or
            // any other code.
            if (StringUtils.isEmpty(message)) {
                // Example: code 0 with an empty message shows the not-in-app text, code -1 shows
                // the expired text, and code -5 shows the generic failure text.
                if (resultCode == 0) {
                    message = "该二维码不是应用内二维码";
                } else if (resultCode == -1) {
                    message = "该二维码已经失效";
                } else {
                    message = "扫描结果处理失败";
                }
            }
            Dialog.showRadioDialog(activity.context, message, new BarcodeFailedListener(this));
        }
    }
}
