/*
 * Opens the share dialog for GroupActivity with an invite link built from the stored uid. The user
 * bean is parsed from the JSON kept in UserPreferences; if that fails, the error is printed and
 * the bean stays null. The content then comes from the bean's invite text or from the fixed text
 * plus the link.
 */
package com.dalroro.fun.view.my;

import android.view.View;

import com.dalroro.android.common.utils.JsonUtils;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.bean.UserBean;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.widget.ShareDialog;

import org.json.JSONObject;

class ShareClickListener implements android.view.View.OnClickListener{
	final GroupActivity activity;
	
	ShareClickListener(final GroupActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		UserBean userBean = null;
		try {
			JSONObject userBeanJson = new JSONObject(UserPreferences.getInstance(activity.context).getUserBeanJson());
			userBean = (UserBean) JsonUtils.parseObject(userBeanJson, UserBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String uid = UserPreferences.getInstance(activity.context).getUid();
		String url = "http://app.service.example/h5/user/register?id=" + uid;
		if(userBean != null){
			String content = "";
			// A non-empty inviteRegister is used as the whole content without the link added;
			// otherwise the fixed text gets the link appended.
			if(userBean != null && !StringUtils.isEmpty(userBean.getInviteRegister())){
				content = userBean.getInviteRegister();
			}else{
				content =  "要分钱,至少你要在(载).亲!我在，你来吧?快来下载好玩猫APP,玩分享、玩分钱、玩游戏!" + url;
			} 
			// The link is also passed on its own, apart from the text.
			ShareDialog.showShareDialog(activity.context, content, url);
		}else{
			// Without a bean, the same fixed text plus link is shared, with the link again passed
			// on its own.
			String content =  "要分钱,至少你要在(载).亲!我在，你来吧?快来下载好玩猫APP,玩分享、玩分钱、玩游戏!";
			String linkUrl = content + url;
			ShareDialog.showShareDialog(activity.context, linkUrl, url);
		}
	}
}
