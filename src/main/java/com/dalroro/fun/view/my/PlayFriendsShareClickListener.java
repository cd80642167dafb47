/*
 * Opens the share dialog with an invite link built from the user's uid. The stored user JSON is
 * parsed into a UserBean. If that bean has invite text, that text is shared; otherwise a fixed
 * invite text with the link appended is shared. A parse failure leaves the bean null and takes the
 * fixed-text path.
 */
package com.dalroro.fun.view.my;

import android.view.View;

import com.dalroro.android.common.utils.JsonUtils;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.widget.ShareDialog;

import org.json.JSONObject;

class PlayFriendsShareClickListener implements View.OnClickListener {
    final PlayFriendsActivity activity;

    PlayFriendsShareClickListener(PlayFriendsActivity playFriendsActivity) {
        this.activity = playFriendsActivity;
    }

    @Override
    public void onClick(View view) {
        UserBean userBean;
        try {
            userBean = (UserBean) JsonUtils.parseObject(new JSONObject(UserPreferences.getInstance(this.activity.context).getUserBeanJson()), UserBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            userBean = null;
        }
        // The invite link is the same in every branch; only the accompanying text changes.
        String url = "http://app.invite.example/h5/user/register?id=" + UserPreferences.getInstance(this.activity.context).getUid();
        if (userBean != null) {
            String text = (userBean == null || StringUtils.isEmpty(userBean.getInviteRegister())) ? "要分钱,至少你要在(载).亲!我在，你来吧?快来下载好玩猫APP,玩分享、玩分钱、玩游戏!" + url : userBean.getInviteRegister();
            ShareDialog.showShareDialog(this.activity.context, text, url);
            return;
        }
        String text = "要分钱,至少你要在(载).亲!我在，你来吧?快来下载好玩猫APP,玩分享、玩分钱、玩游戏!" + url;
        ShareDialog.showShareDialog(this.activity.context, text, url);
    }
}
