/*
 * Full-screen image viewer with two modes chosen by the "key1" extra: a String[] opens a swipeable
 * gallery, anything else is read as one path shown in a single zoomable view. Paths starting with
 * "http" load through ImageManager, others are decoded from local files. Optional extras add a
 * delete button ("key2" ids) and a save button ("key4") that writes a cached network image to
 * external DCIM storage. Back and close both finish with result code 100, adding imageIds under
 * "key1" only when modified is set.
 */
package com.dalroro.fun.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalroro.android.common.image.ImageManager;
import com.dalroro.android.common.utils.FileUtils;
import com.dalroro.android.common.utils.ImageUtils;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.android.common.view.TouchImageView;
import com.dalroro.android.common.widget.Dialog;
import com.dalroro.android.common.widget.ScaleImageview;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.view.adapter.BannerPagerAdapter;
import com.android.volley.Cache;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片展示Activity,图片删除需要ID
 */
public class ImageActivity extends BaseActivity implements View.OnClickListener {

	private ImageManager imageManager;
	private ScaleImageview scaleView;
	ViewPager viewPager;
	ArrayList views;
	BannerPagerAdapter adapter;
	String[] imageUrls;
	private long mediaId = 0;
	boolean modified;
	int currentPosition;

	/**
	 * Delete ids for the gallery pages by image index; used only when their count equals the
	 * number of images.
	 */
	private long[] tags;

	/** 保存删除图片的ID数据 */
	long[] imageIds = new long[9];
	
	int pendingIndex = 0;
	/**
	 * Id of the page last chosen for deletion, read from its view tag; it keeps its previous value
	 * when the page has no tag.
	 */
	long deleteId = 0;

	/**
	 * Network images arrive later through ImageBitmapCallback; local files are decoded at once,
	 * scaled against 75% of the screen height, and an out-of-memory error leaves the view empty
	 * instead of crashing.
	 */
	private void loadImage(String imgPath, ImageView imageView) {

		if (imgPath.startsWith("http")) {

			imageManager.requestBitmap(imgPath, 0, 0,
					new ImageBitmapCallback(this, imageView));
		} else {
			try {
				imageView.setImageBitmap(ImageUtils.decodeFileScaled(imgPath, this,
						(int) (getScreenHeight(context)*0.75)));
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			findViewById(R.id.imgProgress).setVisibility(View.GONE);
		}

		scaleView.setOnClickLister(new ImageCloseClickListener(this));

	}

	/**
	 * An empty View at each end of the pages lets swiping past either end wrap around; image i
	 * sits at page i+1 and the title counts only real pages.
	 */
	private void showImages(final String[] images2, int position) {
		findViewById(R.id.imgProgress).setVisibility(View.GONE);
		views = new ArrayList();

		// 0的位置起到缓冲作用
		views.add(new View(context));

		for (int i = 0; i < images2.length; i++) {

			View view = LayoutInflater.from(context).inflate(
					R.layout.vw_image_holder, null);
			TouchImageView image = (TouchImageView) view
					.findViewById(R.id.imageView);
			ProgressBar progressBar = (ProgressBar) view
					.findViewById(R.id.imgProgress);
			// A tag is set only when there is one id per image, so the indexes line up.
			if ((tags != null) && (tags.length == images2.length))
				view.setTag(tags[i]);

			if (images2[i].startsWith("http")) {
				GONE(progressBar);
				displayImage(images2[i], image, false,
						R.drawable.default_album, progressBar);
			} else {

				try {
					image.setImageBitmap(ImageUtils.decodeFileForScreen(images2[i],
							this));
					GONE(progressBar);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}

			views.add(view);
		}

		views.add(new View(context));

		createTitleTextView(position + 1 + "/" + (views.size() - 2));
		adapter.setPages(views);

		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(final int page) {

				// With 3 images there are 5 pages: reaching page 0 jumps to page 3, the last
				// image, and page 4 jumps to page 1, without animation so the jump is not seen.
				if (page == 0)
					viewPager.setCurrentItem(images2.length, false);
				else if (page == views.size() - 1)
					viewPager.setCurrentItem(1, false);

				// The title is refreshed 200 ms later so it reads the item after any such jump;
				// the page number equals the 1-based image number.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						createTitleTextView(viewPager.getCurrentItem() + "/" + (views.size() - 2));
					}
				}, 200);

			}

			@Override
			public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		viewPager.setCurrentItem(position + 1);
	}

	/**
	 * Must run before readIntentData, which uses scaleView, viewPager and adapter; the adapter
	 * starts with no pages and gets them in showImages.
	 */
	private void initViews() {
		
		setClickListener(this);
		createTextButton(R.id.btnClose, R.drawable.nav_close_selector, R.string.lble_close);
		scaleView = (ScaleImageview) findViewById(R.id.btnScaleImageview);
		viewPager = (ViewPager) getView(R.id.viewPager);
		adapter = new BannerPagerAdapter(views);

	}

	private void readIntentData() {

		// -99 marks a slot with no deleted image; at most 9 ids fit.
		for (int i = 0; i < imageIds.length; i++)
			imageIds[i] = -99;
		imageManager = ImageManager.getInstance(context);
		Bundle bundle = getIntent().getExtras();
		Serializable data = bundle.getSerializable("key1");

		if (data instanceof String[]) {
			imageUrls = (String[]) data;

			Serializable tagObject = bundle.getSerializable("key2");
			if (tagObject != null) {
				if (tagObject instanceof long[]) {
					createTextButtonSecondary(R.id.btnSecondary,0,R.string.title_delete).setOnClickListener(this);
					tags = (long[]) tagObject;
				}
			}

			GONE(scaleView);

			int position = bundle.getInt("key3");

			showImages(imageUrls, position);

		} else
			loadSingleImage(bundle.getString("key1"));
		
		if ( bundle.getBoolean("key4") )
			createTextButtonSecondary(R.id.btnRight, 0, R.string.app_name).setOnClickListener(this);
	}

	private void loadSingleImage(String path) {
		findViewById(R.id.imageLayout).setBackgroundColor(getResources().getColor(android.R.color.transparent));
		// In single mode "key2" is a media id; only a positive id offers delete.
		mediaId = getIntent().getExtras().getLong("key2");
		if (mediaId > 0)
			createTextButtonSecondary(R.id.btnSecondary,0,R.string.title_delete).setOnClickListener(this);

		if (StringUtils.isEmpty(path)) {
			showDialogAutoDismiss("图片类型错误");
		} else {
			loadImage(path, scaleView);
		}
	}

    /**
     * Shrinks a bitmap wider than width to exactly that width, keeping the aspect ratio; narrower
     * ones are returned as they are.
     */
    public Bitmap scaleBitmap(Bitmap bitmap,int width)
    {
    	if ( bitmap.getWidth() > width)
    	{
	    	float scaleValue = bitmap.getWidth() / Float.parseFloat( width+"");
			int targetWidth = width;
			int targetHeight = (int) (bitmap.getHeight() / scaleValue);
	    	bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
    	}
    	return bitmap;
    }
	
	@SuppressWarnings("deprecation")
	@Override
	
	public void onClick(View v) {
		
			switch (v.getId()) {
			
			case R.id.btnSecondary:
				// The pager page indexes views directly, padding pages included, and those carry
				// no tag.
				currentPosition = viewPager.getCurrentItem();
				if (views != null) {
					Object tagObject = ((View) views.get(currentPosition)).getTag();
					if (tagObject != null)
						deleteId = (Long) tagObject;
				}
				Dialog.showSelectDialogCustomConfirm(context, "确定要删除该图片吗?", "删除",
								new ImageDeleteDialogListener(this));

				break;
			case R.id.btnClose:
				
				Intent rIntent = new Intent();

				// The array is added only if modified was set; code 100 is sent either way.
				if (modified)
					rIntent.putExtra("key1", imageIds);
				setResult(100, rIntent);
				finish();
				overridePendingTransition(0, R.anim.sac_exit);
				
				break;
				
			case R.id.btnRight:
				// In gallery mode -1 converts the pager page to an array index; in single-image mode
				// the one path of "key1" is saved.
				String imgPath = imageUrls != null ? imageUrls[viewPager.getCurrentItem()-1] : getIntent().getStringExtra("key1");
				// The bytes come from the Volley cache entry keyed by the image path, so only an
				// image already fetched over the network can be saved; with no entry the click
				// does nothing.
				Cache.Entry cacheEntry = imageManager.getRequestQueue().getCache().get(imgPath);
				byte[] imgData = cacheEntry == null ? null : cacheEntry.data;
				if ( imgData != null )
				{
					Bitmap bitmap;
					
					BitmapFactory.Options opt = new BitmapFactory.Options();
					    opt.inJustDecodeBounds = true;
					    BitmapFactory.decodeByteArray(imgData, 0, imgData.length,opt);
				    int imgWidth = opt.outWidth;
				    // Same two-pass decode as for display: the sample size is the width ratio to
				    // the screen rounded down, e.g. 2400 over 1080 gives 2.
				    if ( imgWidth > getScreenWidth(context))
				    	opt.inSampleSize = (int ) (imgWidth/Float.parseFloat(getScreenWidth(context)+""));
				    else
				    	opt.inSampleSize = 1;

				    // 这里一定要将其设置回false，因为之前我们将其设置成了true
				    opt.inJustDecodeBounds = false;
				     bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length,opt);
					
				    if (bitmap == null)
						break;
				    
					if (!Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) 
					{
						showToast("存储空间不可用,保存失败");
					}
					else
					{
						String folderPath = Environment.getExternalStorageDirectory()
								.getPath() + "/" + "DCIM/";
						File folder = new File(folderPath);
						if (!folder.exists()) {
							folder.mkdirs();
						}
						// The file keeps the name taken from the path, so saving the same image
						// again writes to the same file.
						String name = FileUtils.getFileName(imgPath);
						String savePath = folderPath + name;
						File file = new File(savePath);
						
						showProgressDialog("正在保存到本地...");
						try {
							ImageUtils.saveBitmap(savePath, bitmap,100);
						} catch (IOException e) {
							e.printStackTrace();
							showToast("抱歉,保存失败");
						}
						finally
						{
							// Success is judged by the file existing afterwards; the bitmap is
							// recycled in either case since it served only for saving.
							if ( file.exists())
							{
								ToastUtils.show(context, Gravity.CENTER,
										"图片已保存至" + folderPath + "文件夹", 1);
							}
							else
								showToast("抱歉,保存失败");
							bitmap.recycle();
						}
						dismissProgressDialog();
						
					}
				}
				
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 全透明状态栏
		if(Build.VERSION.SDK_INT >= 21) {
			// On API 21 and up the layout extends under the status and navigation bars, both
			// painted transparent.
			Window window = getWindow();
			
			final int flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
			WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
			window.clearFlags(flags);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}
		
		setContentView(R.layout.activity_image);
		initViews();
		readIntentData();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true so the superclass does not handle the key again after finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent rIntent = new Intent();

			if (modified)
				rIntent.putExtra("key1", imageIds);
			setResult(100, rIntent);
			finish();
			overridePendingTransition(0, R.anim.sac_exit);
			return true;

		}

		return super.onKeyDown(keyCode, event);
	}

}
