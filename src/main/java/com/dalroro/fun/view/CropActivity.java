/*
 * Shows an image file, whose path comes in the "ImaPath" extra, in a square crop view, with saving
 * handed to CropSaveClickListener. The file is decoded at a reduced size so its width ends near
 * the screen width, and a failed decode shows a dialog instead.
 */
package com.dalroro.fun.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;

import com.dalroro.android.common.cropper.support.CropImageView;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;

public class CropActivity extends BaseActivity {
	CropImageView cropView;
	String imagePath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		
		createTextButton(R.id.btnClose, R.drawable.nav_close_selector,
				R.string.lble_back);
		createTitleTextView("图片裁剪");
		
		imagePath = getIntent().getStringExtra("ImaPath");
		cropView = (CropImageView) findViewById(R.id.cropImageView);
		
		Bitmap bitmap = loadBitmap(imagePath );
		if ( bitmap == null )
		{ 
			showSelectDialog("抱歉,图片太大");
		}
		else
		{
			cropView.setAspectRatio(10, 10);
			cropView.setImageBitmap(bitmap);
			findViewById(R.id.btnSave).setOnClickListener(new CropSaveClickListener(this));
				
		}
		}

   /**
    * Keeps the aspect ratio: wider bitmaps shrink to the target, e.g. 1500x2000 with width 1080
    * gives a factor of about 1.39 and 1080x1440; bitmaps under 400 pixels wide grow to 400, e.g.
    * 200 wide by a factor of 2.
    */
   public Bitmap scaleBitmap(Bitmap bitmap,int width)
    {
    	if ( bitmap.getWidth() > width)
    	{
	    	float scaleValue = bitmap.getWidth() / Float.parseFloat( width+"");
			int targetWidth = width;
			int targetHeight = (int) (bitmap.getHeight() / scaleValue);
	    	bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
    	}else if ( bitmap.getWidth() < 400 )
    	{
			Matrix matr = new Matrix();
    		float factor = 400 / Float.parseFloat( bitmap.getWidth()+"" );
			matr.postScale( factor, factor);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),matr, true);
    	}
    	return bitmap;
    }
	
	public Bitmap loadBitmap(String imgurl ) {
			    BitmapFactory.Options opt = new BitmapFactory.Options();
			    opt.inJustDecodeBounds = true;
			    BitmapFactory.decodeFile(imgurl, opt);
		    int imgWidth = opt.outWidth;

		    // The first pass only reads the size. The sample size is the width ratio rounded down,
		    // e.g. 3000 over 1080 gives 2; the decoder rounds it down further to a power of two,
		    // so the width stays at least the screen width and scaleBitmap trims the rest.
		    if ( imgWidth > getScreenWidth(context))
		    	opt.inSampleSize = (int ) (imgWidth/Float.parseFloat(getScreenWidth(context)+""));
		    else
		    	opt.inSampleSize = 1;

		    // 这里一定要将其设置回false，因为之前我们将其设置成了true
		    opt.inJustDecodeBounds = false;
		    Bitmap bmp = BitmapFactory.decodeFile(imgurl, opt);
		    if ( bmp == null )
		    	return null;
		    bmp = scaleBitmap(bmp,getScreenWidth(context));
		    return bmp;
			}
	
}
