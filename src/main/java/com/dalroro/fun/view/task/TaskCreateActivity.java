/*
 * Lets a user attach a photo to a task, check the task's lock status, share a picture of the image
 * layout through WeChat and report the forward to the server. onCreate reads the TaskBean, the
 * photo picker result fills the image, and a submit click starts a lock request. The lock reply
 * leads to a confirmation dialog or to uploadImage. After sharing, onResume sends the forward
 * request, and its reply updates the remaining points and shows the outcome. The isForwarding and
 * isIdle flags carry the share state while the user is away from this activity.
 */
package com.dalroro.fun.view.task;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.RequestListener;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.Logger;
import com.dalroro.android.common.utils.PhotoPicker;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.widget.Dialog;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.api.SellerRequest;
import com.dalroro.fun.bean.TaskBean;
import com.dalroro.fun.bean.TaskLockBean;
import com.dalroro.fun.utils.IntentHelper;
import com.dalroro.fun.utils.UserPreferences;
import com.dalroro.fun.utils.WeChatShare;
import com.dalroro.fun.view.HomeFragment;
import com.dalroro.fun.view.login.LoginActivity;

public class TaskCreateActivity extends BaseActivity implements
		View.OnClickListener, RequestListener {

	ImageView imageView;

	/**
	 * Set true, with isIdle false, only by uploadImage once a share has started; onResume then
	 * sends the forward.
	 */
	boolean isForwarding = false;
	boolean isIdle = true;
	private BroadcastReceiver shareReceiver;
	/**
	 * Latest lock reply, kept so a successful forward can set its status to 0.
	 */
	TaskLockBean taskLock;
	private View submitButton;
	/**
	 * Value last passed to forwardTask. 1 means a WeChat forward with a point reward, and only
	 * then are totals updated and results shown.
	 */
	int forwardMode = 0;

	/**
	 * type tells the listener which action was confirmed: 257 continues after the lock check, 258
	 * retries a failed forward report.
	 */
	private void showConfirmDialog(String msg, String btnName, final int type) {
		Dialog.showSelectDialogCustomConfirm(context, msg, btnName,
				new CreateTaskDialogListener(this, type));
	}

	/**
	 * Enables the drawing cache so getDrawingCache returns a bitmap of the view as currently
	 * drawn.
	 */
	private Bitmap getViewDrawingCache(View v) {
		v.setDrawingCacheEnabled(true);
		return v.getDrawingCache();
	}

	// 请求锁定数任务和锁定数
	private void requestForward(boolean isneedParam) {
		// The progress dialog stays up until the lock reply arrives in onResult.
		showProgressDialog("正在请求...");
		new SellerRequest(context, this).requestTaskLock(task.id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_image);
		initViews();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
			task = (TaskBean) bundle.getSerializable("key1");
		// Without a task the receiver is never registered, so onDestroy skips unregistering.
		if (task == null) {
			showSelectDialog("未获取到数据");
		} else {
			// 缓存当前点击的任务id
			TaskDetailActivity.currentTaskId = task.id;
			showTaskInfo();
			showUploadTip();
			registerShareReceiver();
		}
	}

	@Override
	protected void onDestroy() {
		if (shareReceiver != null) {
			unregisterReceiver(shareReceiver);
			shareReceiver = null;
		}
		super.onDestroy();
	}

	private void initViews() {
		createTitleView(R.string.task_create);
		getView(R.id.share_image_add_rl).setOnClickListener(this);
		setClickListener(this);
		createTextButton(R.id.custom_titlebar_right, R.drawable.submit,
				R.string.submit);
		submitButton = getView(R.id.share_image_submit_button);
		submitButton.setOnClickListener(this);
		imageView = (ImageView) getView(R.id.share_image_iv);
		// The tag records whether an image is loaded. onClick unboxes it, so it must hold a
		// Boolean before any click.
		imageView.setTag(false);
		imageView.setOnLongClickListener(new ImageDeleteLongClickListener(this));
	}

	/**
	 * 转发任务
	 * 
	 * @param isWxforward
	 *            1微信转发带积分奖励
	 */
	void forwardTask(int isWxforward) {
		// Flags are reset first so later onResume calls do not repeat the forward, even when no
		// user is logged in and no request is sent.
		isForwarding = false;
		isIdle = true;
		if (!TextUtils.isEmpty(UserPreferences.getInstance(context).getUid())) {
			forwardMode = isWxforward;
			new SellerRequest(context, this).requestTaskForward(task.id, isWxforward);
		}
	}

	private void showTaskInfo() {
		ImageView image = (ImageView) getView(R.id.share_image_icon_iv);
		displayImage(task.advertImage, image, false, R.drawable.loading_icon,
				null);
		String ts = "转发奖励 " + task.forwardIntegral + " 积分";
		String tl = StringUtils.isEmpty(task.additionalIntegrals) ? "浏览奖励 无"
				: "浏览奖励 " + task.additionalIntegrals;
		((TextView) getView(R.id.share_image_top_tips_tv)).setText(ts);
		((TextView) getView(R.id.share_image_bottom_tips_tv)).setText(tl);
		View tipsLayout = getView(R.id.share_image_tips_layout);
		VISIBLE(tipsLayout);
		// Fades the tips in over one second each time the info is redrawn, including after a
		// successful forward.
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(1000);
		tipsLayout.setAnimation(aa);
		tipsLayout.startAnimation(aa);
	}

	final void uploadImage() {
		WeChatShare wxap = new WeChatShare(context);
		// Flags are set before sharing so that returning from WeChat triggers the forward in
		// onResume. They are cleared again if shareImage reports failure.
		isForwarding = true;
		isIdle = false;
		if (!wxap.shareImage(getViewDrawingCache(getView(R.id.imgLayout)),
				2, "", "createImg")) {
			isForwarding = false;
			isIdle = true;
			showToast("抱歉,该任务无法转发");
		}
	}

	@Override
	public boolean onRequestStart(BaseHttpClient client, ResponseInfo info) {

		return false;
	}

	private void showUploadTip() {
		VISIBLE(getView(R.id.share_image_tip));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwards only when a share was started and not yet reported. forwardTask resets the
		// flags, so this fires once per share.
		if (isForwarding) {
			if (isIdle)
				return;
			forwardTask(1);
		}
	}

	/**
	 * Registers at most once. The receiver listens for the "share_to_wxresult" broadcast and is
	 * released in onDestroy.
	 */
	public void registerShareReceiver() {
		if (shareReceiver == null) {
			shareReceiver = new CreateImageReceiver(this);
			IntentFilter filter = new IntentFilter("share_to_wxresult");
			context.registerReceiver(shareReceiver, filter);
		}
	}

	@Override
	public void onError(BaseHttpClient client, ResponseInfo info, int errorCode) {
		// Any request error is handled as a lost login: user info is cleared and the login screen
		// opened, unless it is already active.
		if (!LoginActivity.isActive()) {
			handleLoginError(errorCode);
			UserPreferences.getInstance(context).clearUserInfo();
			IntentHelper.startActivity(context, LoginActivity.class);
		}
	}

	@Override
	public void onResult(BaseHttpClient client, ResponseInfo info,
			int statusCode, ResultData resultData) {
		// The ResponseInfo status code decides the branch: 19 for the lock check, 20 for the
		// forward report.
		int requestCode = info.getStatusCode();
		/********************** 判断是否能转发 **/
		if (requestCode == 19) {
			dismissProgressDialog();
			String msg = resultData.getErrorMsg();
			if (statusCode == 1) {
				taskLock = (TaskLockBean) resultData.getData();
				switch (taskLock.status) {
				case -1:
					msg = "您今天的任务已做完，转发将无积分奖励，是否继续转发？";
					break;
				case -2:
					msg = "您已完成该任务，转发将无积分奖励，是否继续转发？";
					break;
				case 1:
					int reward = taskLock.forwardIntegral;
					// The offered reward is capped by the task's remaining points, e.g.
					// forwardIntegral 10 with surplusIntegral 6 offers 6.
					if (reward > taskLock.surplusIntegral)
						reward = taskLock.surplusIntegral;
					msg = "转发可获得" + reward + "积分奖励，是否继续转发？";
					break;
				case 0:
					msg = "任务已被抢光，转发将无积分奖励，是否继续转发？";
					break;
				case 2:
					msg = "该任务已结束，转发将无积分奖励，是否继续转发？";
					break;
				default:
					break;
				}

			} else if (statusCode == 0) {
				msg = "该任务不存在或已删除，转发将无积分奖励，是否继续转发？";
			} else if (statusCode == -400 || statusCode == -100) {
				msg = "网络异常，锁定任务失败，转发将无积分奖励，是否继续转发？";
			} else {
				msg = "锁定任务失败，转发将无积分奖励，是否继续转发？";
			}

			// Each known branch sets a prompt, so sharing usually waits for the dialog. Only an
			// unknown lock status with an empty server message goes straight to uploadImage.
			if (!StringUtils.isEmpty(msg)) {
				showConfirmDialog(msg, "继续转发", 257);
			} else {
				uploadImage();
			}

		}
		/********************** 转发 **/
		else if (requestCode == 20) {
			String msg = resultData.getErrorMsg();
			if (statusCode == 1) {
				// Only a rewarded WeChat forward lowers the local remaining points and refreshes
				// the task list and home screen.
				if (forwardMode == 1) {
					int surplus = task.surplusIntegral;
					int forwardIntegral = task.forwardIntegral;
					// Subtracts one reward without going below zero, e.g. surplus 20 and reward 8
					// leave 12, while surplus 5 and reward 8 leave 0.
					int result = surplus >= forwardIntegral ? surplus - forwardIntegral
							: 0;
					task.surplusIntegral = result;
					showTaskInfo();
					TaskActivity.requestRefresh();
					HomeFragment.getInstance(null).onAction();
				}
				// Server text takes priority. A default message is used only when it is null or
				// empty.
				if (msg == null || msg.equals(""))
					msg = "成功完成任务，积分已计入您的账户!";
				if (taskLock != null) {
					taskLock.status = 0;
				}
			} else if (statusCode == -2) {
				if (msg == null || msg.equals(""))
					msg = "感谢你的转发，该任务已做过，不能获得转发奖励!";
			} else if (statusCode == -1) {
				if (msg == null || msg.equals(""))
					msg = "感谢你的转发，今天任务已做完，不能获得转发奖励!";
			} else if (statusCode == 0) {
				if (msg == null || msg.equals(""))
					msg = "感谢你的转发，任务已下架，不能获得转发奖励!";
			} else if (statusCode == 2) {
				if (msg == null || msg.equals(""))
					msg = "感谢你的转发，任务已结束，不能获得转发奖励!";
			} else if (statusCode == -400 || statusCode == -100) {
				// Failures offer a retry dialog instead of a toast. When forwardMode is not 1,
				// nothing is shown.
				if (forwardMode == 1) {
					dismissProgressDialog();
					showConfirmDialog("转发结果处理失败，网络异常，是否重试？", "重试", 258);
				}
				return;
			} else {
				if (msg == null || msg.equals(""))
					msg = "转发结果处理失败，是否重试？";
				if (forwardMode == 1) {
					dismissProgressDialog();
					showConfirmDialog(msg, "重试", 258);
				}
				return;
			}

			if (forwardMode == 1) {
				dismissProgressDialog();
				if (!TextUtils.isEmpty(msg))
					showToast(msg);
			}
		}
	}
/** 返回结果*******/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 100 restarts the lock request. Any other result is passed to the photo
		// picker to resolve.
		if (resultCode == 100) {
			requestForward(true);
		} else {
			String imagePath = PhotoPicker.resolveResult(this, requestCode, data);
			Logger.debug("imagePath=" + imagePath);
			if (!StringUtils.isEmpty(imagePath)) {
				VISIBLE(imageView);
				GONE(getView(R.id.share_image_add_rl));
				Bitmap bitmap = scaleBitmap(imagePath);
				if (bitmap == null) {
					showToast("图片过大,上传失败");
				} else {
					imageView.setImageBitmap(bitmap);
					// The tag is set only when decoding succeeded, so a failed image still blocks
					// submission.
					imageView.setTag(true);
				}
				showUploadTip();
			}

		}
	}

	/**
	 * Returns null if the file cannot be decoded. An image wider than image_size_width is scaled
	 * to that width, keeping its aspect ratio: 600x800 with a 300 px limit gives scale 2.0 and
	 * 300x400. A result still taller than image_size_height makes imgLayout as tall as the bitmap.
	 */
	public Bitmap scaleBitmap(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		// decodeFile returns null when the image cannot be read
		if (bitmap == null) {
			return null;
		}
		int width_s = getResources().getDimensionPixelOffset(
				R.dimen.image_size_width);
		if (bitmap.getWidth() > width_s) {
			float scale = bitmap.getWidth()
					/ (float) width_s;
			bitmap = Bitmap.createScaledBitmap(bitmap, width_s,
					(int) (bitmap.getHeight() / scale), true);
		}

		int height_s = getResources().getDimensionPixelOffset(
				R.dimen.image_size_height);
		if (bitmap.getHeight() > height_s) {
			RelativeLayout layout = (RelativeLayout) getView(R.id.imgLayout);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout
					.getLayoutParams();
			params.height = bitmap.getHeight();
		}
		return bitmap;
	}

	/**
	 * Set from the "key1" extra in onCreate and read by the display, lock and forward methods.
	 */
	private TaskBean task;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_image_add_rl:
			PhotoPicker.showPhotoChooser(this);
			break;
		case R.id.custom_titlebar_right:
		case R.id.share_image_submit_button:
			// Submission needs a loaded image. Without a login, a dialog offers to log in or to
			// forward without points.
			if (!(boolean) imageView.getTag()) {
				showToast("请上传一张图片");
				return;
			}
			if (StringUtils.isEmpty(UserPreferences.getInstance(context).getUid())) {
				Dialog.showSelectDialogCustomButtonName(context,
						"你还未登录,转发不能获得奖励积分,是否先登录?", "转发", "登录",
						new CreateLoginDialogListener(this)).setCancelable(true);
				return;
			}
			requestForward(true);
			break;
		default:
			break;
		}

	}

}
