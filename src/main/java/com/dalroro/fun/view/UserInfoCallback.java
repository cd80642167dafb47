/*
 * Handles the user-info response for the home fragment. The progress dialog is dismissed first on
 * every outcome. When what is 1 and a user came back, the user is stored on the fragment and
 * handed to the mine fragment. Its pay-password flag and JSON are saved to preferences. It then
 * either asks for a location or syncs the usual city and district from the user's address.
 */
package com.dalroro.fun.view;

import android.text.TextUtils;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.fun.RequestCallback;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;

class UserInfoCallback implements RequestCallback {
final HomeFragment fragment;

  UserInfoCallback(HomeFragment fragment) {
    this.fragment = fragment;
  }




@Override
public void onRequestDone(BaseHttpClient httpClient, ResponseInfo responseInfo, int what, ResultData result, String from) {
    fragment.dismissProgressDialog();
    if (what == 1) {
        // This assignment also runs when the data is null, which clears any earlier user on the
        // fragment.
        fragment.userBean = (UserBean) result.getData();

        if (fragment.userBean != null) {
            // The pay-password flag and the cached user JSON are saved.
            UserPreferences.getInstance(fragment.context).setHasPayPassword(fragment.userBean.isHaspayPassword());
            fragment.mainActivity.mineFragment.setUser(fragment.userBean);
            // 保存用户信息
            UserPreferences.getInstance(fragment.context).setUserBeanJson(fragment.userBean.toJsonObject().toString());

            // Any getHasSetLocation() value other than 1 counts as unset. The dialog is shown
            // through HomeFragment.getInstance(null), not through fragment.
            if (fragment.userBean.getHasSetLocation() != 1 || fragment.userBean.getAddress() == null) {
                HomeFragment.getInstance(null).showTopDialog();
            } else {
                // When cityChanged is true, the server address is not applied at all.
                if (fragment.userBean.getAddress() != null && !fragment.cityChanged) {
                    if (!TextUtils.isEmpty(fragment.userBean.getAddress().city) && !TextUtils.isEmpty(fragment.userBean.getAddress().area)) {
                        // setLocation runs only when the stored district differs from the server's
                        // area, for example a stored "A" against a server "B". The preference is
                        // rewritten as "city-area" in both cases, as long as both parts are
                        // non-empty.
                        if (!UserPreferences.getInstance(fragment.context).getUsuallyDistrict().equals(fragment.userBean.getAddress().area)) {
                            fragment.setLocation(fragment.userBean.getAddress().area, fragment
                                    .userBean.getAddress().city);
                        }
                        UserPreferences.getInstance(fragment.context).setUsuallyCityAndDistrict(fragment.userBean.getAddress().city + "-" + fragment.userBean.getAddress().area);
                    }
                }
            }

        }
    }
}
}
