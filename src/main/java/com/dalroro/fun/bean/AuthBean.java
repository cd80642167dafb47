/*
 * Linked-account entry that maps its accountType code to an icon resource and a label, and its
 * status to a bind-state label and colour.
 */
package com.dalroro.fun.bean;

import android.content.Context;

import com.dalroro.fun.R;

/**
 * 认证实体
 * 
 */
public class AuthBean {

	public int status, accountType;
	public String account;

	/**
	 * Codes 0 to 3 select the mobile, qq, weixin and weibo icons in that order; any other code
	 * returns -1.
	 */
	public int getAccountIcon() {
		int res = -1;
		switch (accountType) {
		case 0:
			res = R.drawable.ic_mobile;
			break;
		case 1:
			res = R.drawable.ic_qq;
			break;
		case 2:
			res = R.drawable.ic_weixin;
			break;
		case 3:
			res = R.drawable.ic_weibo;
			break;
		}

		return res;
	}

	/**
	 * Uses the same 0 to 3 code order as getAccountIcon; an unknown code gives an empty string.
	 */
	public String getAccountType(Context c) {
		String res = "";
		switch (accountType) {
		case 0:
			res = c.getResources().getString(R.string.account_type_mobile);
			break;
		case 1:
			res = c.getResources().getString(R.string.account_type_qq);
			break;
		case 2:
			res = c.getResources().getString(R.string.account_type_weixi);
			break;
		case 3:
			res = c.getResources().getString(R.string.account_type_weibo);
			break;
		}

		return res;
	}

	/**
	 * Status 1 means bound, and for accountType 0 the bound label is replaced by the certification
	 * label. Any other status gives the unbind label.
	 */
	public String getBindState(Context c) {
		String res = c.getResources().getString(R.string.account_status_unbind);
		if (1 == status) {
			res = c.getResources().getString(R.string.account_status_bind);
			if (accountType == 0) {
				res = c.getResources().getString(R.string.account_status_certification);
			}
		}
		return res;
	}

	/**
	 * Only status 1 switches from the unbind colour to the bind colour.
	 */
	public int getBindStateColor(Context c) {
		int col = c.getResources().getColor(R.color.account_status_color_unbind);
		if (1 == status) {
			col = c.getResources().getColor(R.color.account_status_color_bind);
		}

		return col;
	}

}
