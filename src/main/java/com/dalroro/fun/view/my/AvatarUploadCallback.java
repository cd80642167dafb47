/*
 * Finishes an avatar upload for CompleteInformationActivity. Every outcome clears the activity's
 * uploading flag, hides the loading view and shows a toast. Only result code 1 with a non-empty
 * avatar string counts as success: that string becomes the activity's headImage, and the picture
 * at imagePath is shown. Any other outcome puts the default avatar back.
 */
package com.dalroro.fun.view.my;

import android.graphics.Bitmap;

import com.dalroro.android.common.netv2.BaseHttpClient;
import com.dalroro.android.common.netv2.ResponseInfo;
import com.dalroro.android.common.netv2.ResultData;
import com.dalroro.android.common.utils.ImageUtils;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.NetResultCallback;
import com.dalroro.fun.R;

class AvatarUploadCallback implements NetResultCallback {
	final CompleteInformationActivity activity;
	private final String imagePath;

	AvatarUploadCallback(CompleteInformationActivity activity, String path) {
		this.activity = activity;
		this.imagePath = path;
	}

	@Override
	public void onResult(BaseHttpClient client, ResponseInfo info, int resultCode, ResultData resultObj, String tips) {
		
		if (resultCode == 1) {
			// A reply of 1 can still carry an empty value, and that case is handled like a
			// failure.
			String avatar = (String) resultObj.getData();
			 if (StringUtils.isEmpty(avatar)) {
				activity.showToast("图片上传失败");
				activity.GONE(activity.findViewById(R.id.register_avator_loading));
				activity.uploading = false;
				activity.headImageView.setImageResource(R.drawable.default_avatar);
			} else {
				activity.showToast("图片上传成功");// 上传成功，调整控件显示
				activity.uploading = false;
				activity.headImage = avatar;
				activity.GONE(activity.findViewById(R.id.register_avator_loading));
				// The preview is decoded from the local file, sampled down toward 100 by 100, not
				// from the returned avatar value.
				Bitmap image = ImageUtils.decodeSampledFile(imagePath, 100, 100);
				activity.headImageView.setImageBitmap(image);
			}
		} else {
			activity.uploading = false;
			activity.headImageView.setImageResource(R.drawable.default_avatar);
			activity.GONE(activity.findViewById(R.id.register_avator_loading));
			activity.showToast("图片上传失败");
		}
	}
}
