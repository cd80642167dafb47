/*
 * Lets the user crop an image file and sends the crop back as a file path. onCreate reads the
 * intent extras, sets up the crop view with the decoded image, then wires the confirm button;
 * initUI needs the flags that handeIntent reads, so that order matters. On confirm, the cropped
 * bitmap is written as a JPEG on external storage and its path goes back through cropResult, which
 * sets result code 4 and finishes.
 */
package com.dalroro.android.common.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.dalroro.android.common.IdRes;
import com.dalroro.android.common.LayoutRes;
import com.dalroro.android.common.cropper.support.CropImageView;
import com.dalroro.android.common.utils.ImageUtils;
import com.dalroro.android.common.widget.Dialog;
import com.dalroro.android.common.widget.Dialog.DialogClickListener;

import java.io.File;
import java.io.IOException;

public class CropActivity
        extends Activity
{
    /**
     * Set in initUI and read later by the confirm listener.
     */
    CropImageView cropImageView;
    private String imgPath;
    /**
     * Both flags come from the launching intent and go straight to the crop view; they default to
     * true and false when the extras lack them.
     */
    private boolean CanResizeCrop;
    private boolean WidthEqualsHeight;

    /**
     * The launching intent must carry extras, since the bundle is used without a check; the source
     * image path is read under the key "ImaPath".
     */
    private void handeIntent()
    {
        Bundle bundle = getIntent().getExtras();
        imgPath = bundle.getString("ImaPath");
        CanResizeCrop = bundle.getBoolean("CanResizeCrop", true);
        WidthEqualsHeight = bundle.getBoolean("WidthEqualsHeight", false);
    }

    private void handleCropImage()
    {
        findViewById(IdRes.confirm).setOnClickListener(
                new android.view.View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        Bitmap bitmap = cropImageView.getCroppedImage();

                        // A null crop shows a one-button dialog whose confirm closes the activity
                        // without setting a result.
                        if (bitmap == null)
                        {
                            Dialog.showRadioDialog(CropActivity.this, "\u62B1\u6B49,\u56FE\u7247\u5904\u7406\u9519\u8BEF,\u8BF7\u91CD\u65B0\u9009\u62E9",
                                    new DialogClickListener()
                                    {
                                        public void cancel()
                                        {
                                        }

                                        public void confirm()
                                        {
                                            finish();
                                        }
                                    });
                        } else
                        {
                            String path = null;
                            try
                            {
                                // Every confirm writes to the same file name in an exampleapp
                                // folder on external storage, so each crop replaces the last one,
                                // and any old file is deleted before saving.
                                path = (new StringBuilder()).append(Environment.getExternalStorageDirectory().getPath()).append("/exampleapp/").toString();
                                File file = new File(path);
                                if (!file.exists() || !file.isDirectory())
                                {
                                    file.mkdirs();
                                }
                                path = (new StringBuilder()).append(path).append("croppic.jpg").toString();
                                File cropFile = new File(path);
                                if (cropFile.exists())
                                {
                                    cropFile.delete();
                                }
                                ImageUtils.saveBitmap(path, bitmap, 50);
                            } catch (IOException ex)
                            {
                                ex.printStackTrace();
                                path = null;
                            }
                            if (bitmap != null)
                            {
                                // The bitmap is recycled once it is saved, so it must not be used
                                // after this point.
                                bitmap.recycle();
                            }
                            // After a caught IOException the path is null, so no file is handed on.
                            cropResult(path);
                        }
                    }
                });
    }

    private void initUI()
    {
        cropImageView = (CropImageView) findViewById(IdRes.cropImage);
        // The flags read in handeIntent are applied to the view before the image is set.
        cropImageView.setAspectRatio(10, 10);
        cropImageView.setCanResizeCrop(CanResizeCrop);
        cropImageView.setWidthEqualsHeight(WidthEqualsHeight);
        // The image is decoded from the intent's path at a size chosen for the screen by
        // ImageUtils.
        Bitmap bitmap = ImageUtils.decodeFileForScreen(imgPath, this);
        cropImageView.setImageBitmap(bitmap);
    }

    /**
     * The path goes back under the same "ImaPath" key used for the input, with result code 4; it
     * is null when saving failed.
     */
    public void cropResult(String path)
    {
        Intent intent = new Intent();
        intent.putExtra("ImaPath", path);
        setResult(4, intent);
        finish();
    }

    /**
     * The content view must be set before initUI and handleCropImage look up their views by id.
     */
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(LayoutRes.crop_activity);
        handeIntent();
        initUI();
        handleCropImage();
    }
}
