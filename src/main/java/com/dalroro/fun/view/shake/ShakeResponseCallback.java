/*
 * Takes the shake request result, fills the matching panel with the bean's title and intro, and
 * animates that panel in through shakeAnimator. The bean is kept in a field because this same
 * object is the click listener of the prize panel's receive button, and onClick later sends the
 * bean's title, url, id and points to ReceiveCouponActivity.
 */
package com.dalroro.fun.view.shake;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.R;
import com.dalroro.fun.bean.ShakeBean;
import com.dalroro.fun.utils.IntentHelper;

/**
 * 摇一摇的结果: 红包(type 1)显示red_layout, 分享后领取; 奖品显示receive_prize_layout, 点领取进入ReceiveCouponActivity
 */
class ShakeResponseCallback implements NetResultCallback, View.OnClickListener {

	final ShakeActivity activity;
	/**
	 * The latest successful result. onClick reads it, so onResult must have set it before the
	 * receive button can be tapped.
	 */
	private ShakeBean bean;

	ShakeResponseCallback(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BaseHttpClient request, ResponseInfo info,
			int retCode, ResultData data, String retMsg) {
		// 清除标记, 下一次摇动才会再请求
		activity.shakeTriggered = false;
		// A success code that carries no data falls through to the toast branch, the same as an
		// error.
		if (retCode == 1 && data.getData() != null) {
			bean = (ShakeBean) data.getData();
			// Type 2 is the prize. Every other type, not only 1, takes the red-packet branch.
			if (bean.type == 2) {
				((TextView) activity.getView(R.id.prize_title)).setText(bean.title);
				((TextView) activity.getView(R.id.prize_intro)).setText(bean.intro);
				activity.getView(R.id.prize_receive).setOnClickListener(this);
				activity.shakeAnimator.animateRandomEntrance(
						activity.getView(R.id.receive_prize_layout), activity.getView(R.id.cancel2));
			} else {
				((TextView) activity.getView(R.id.red_title)).setText(bean.title);
				((TextView) activity.getView(R.id.red_intro)).setText(bean.intro);
				// The share button carries the bean as its tag, so its click handler knows which
				// packet to claim.
				activity.getView(R.id.snapshot_share).setTag(bean);
				// 分享到微信的缩略图
				View cat = activity.catView;
				// The snapshot is made once and reused. It is skipped while catView has no width
				// yet, since createBitmap rejects a zero width.
				if (activity.snapshot == null && cat.getWidth() > 0) {
					// A bitmap the size of catView; draw then renders the view into it through a
					// Canvas.
					activity.snapshot = Bitmap.createBitmap(cat.getWidth(), cat.getHeight(), Bitmap.Config.ARGB_8888);
					cat.draw(new Canvas(activity.snapshot));
				}
				activity.shakeAnimator.animateRandomEntrance(
						activity.getView(R.id.red_layout), activity.getView(R.id.cancel));
			}
		} else {
			activity.showToast(retMsg);
		}
	}

	/**
	 * 领取奖品
	 */
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("title", bean.title);
		bundle.putString("url", bean.url);
		bundle.putBoolean("isNeedHead", true);
		bundle.putString("key1", bean.id);
		bundle.putBoolean("key2", true);
		bundle.putInt("key3", bean.convertIntegrals);
		// Request code 100 identifies this launch when the result returns to the activity.
		IntentHelper.startActivityForResultWithBundle(activity.context, ReceiveCouponActivity.class, 100, bundle);
	}
}
