/*
 * Takes the DynamicBean from a finished request and fills the home fragment's header. It picks at
 * most one reward prompt, stores it on the fragment and passes it to updateLoginState. It then
 * shows today's integrals and task views. A null payload hides the prompt and leaves both counters
 * untouched.
 */
package com.dalroro.fun.view;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.fun.RequestCallback;
import com.dalroro.fun.bean.DynamicBean;

class DynamicInfoCallback implements RequestCallback {
final HomeFragment fragment;

  DynamicInfoCallback(HomeFragment fragment) {
    this.fragment = fragment;
  }



@Override
  public void onRequestDone(BaseHttpClient httpClient, ResponseInfo responseInfo, int what, ResultData result, String from) {
      DynamicBean db = (DynamicBean) result.getData();
      if (db != null) {
          // The order sets the priority. The profile-completion prompt wins over the invite
          // prompt, and the prompt is hidden only when both flags are true.
          if (!db.hasPerfectInfo) {
              fragment.completeInfoPrompt = "完善个人资料,获得" + db.perfectInfoIntegral + "个积分奖励 >>";
              fragment.updateLoginState(true, fragment.completeInfoPrompt);
          } else if (!db.hasApprentice) {
              fragment.invitePrompt = "成功邀请好友,获得" + db.inviteIntegral + "个积分奖励 >>";
              fragment.updateLoginState(true, fragment.invitePrompt);
          } else {
              fragment.updateLoginState(false, "");
          }

          // Appending "" turns the numbers into text for setText.
          fragment.balanceText.setText(db.todayIntegrals + "");
          fragment.pointsText.setText(db.todayTaskViews + "");
      } else {
          fragment.updateLoginState(false, "");
      }
  }
}
