/*
 * A click on the attached view submits the password change through ChangeLoginPwdActivity.submit.
 */
package com.dalroro.fun.view.my;

import android.view.View;

class ChangePwdClickListener implements View.OnClickListener {
	
	final ChangeLoginPwdActivity activity;
	ChangePwdClickListener(ChangeLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.submit();
	}

}
