package com.dalroro.fun.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.dalroro.android.common.utils.ImageUtils;
import com.dalroro.android.common.widget.Dialog;

import java.io.File;
import java.io.IOException;

/**
 * Writes the crop to a fixed file and returns its path under "ImaPath" with result code 4; a crop
 * that cannot be written returns no path.
 */
class CropSaveClickListener implements View.OnClickListener {
    final CropActivity activity;

    CropSaveClickListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap = activity.cropView.getCroppedImage();
        // A null crop shows the too-small message; this path never sets a result.
        if (bitmap == null) {
            Dialog.showRadioDialog(activity.context, "抱歉,图片尺寸过小,请重新选择", new CropFailedDialogListener(this));
        } else {
            String picPath = null;
            try {
                String filePath = Environment.getExternalStorageDirectory().getPath() + "/fun/";
                File dirPath = new File(filePath);
                if (!dirPath.exists() || !dirPath.isDirectory()) {
                    dirPath.mkdirs(); // 创建文件夹
                }
                // The file name never changes, so each crop replaces the previous file.
                picPath = filePath + "croppic.jpg";
                File file = new File(picPath);
                if (file.exists())
                    file.delete();
                ImageUtils.saveBitmap(picPath, bitmap, 50);
            } catch (IOException e1) {
                e1.printStackTrace();
                // No path is returned for a crop that could not be written.
                picPath = null;
                activity.showToast("抱歉,保存失败");
            }
            Intent intent = new Intent();
            // The bitmap is recycled only after saving; moving this above saveBitmap would hand it
            // a recycled bitmap.
            if (null != bitmap)
                bitmap.recycle();
            intent.putExtra("ImaPath", picPath);
            activity.setResult(4, intent);
            activity.finish();
        }
    }
}
