/*
 * Scans barcodes with the device camera through the ZBar library and passes the decoded text to a
 * network request. Scanning runs as a loop: timeoutTask starts an auto focus, autoFocusCallback
 * then asks for one preview frame, and previewCallback decodes it, posting timeoutTask again 1300
 * ms later when nothing is found. The shared flag previewEnabled gates each step, so clearing it
 * on a hit or on release stops the cycle, and resumeScan sets it again to restart. The camera is
 * released in onPause and reopened with a new CameraPreview in onResume.
 */
package com.dalroro.fun.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.widget.CameraPreview;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class BarcodeActivity extends BaseActivity  {

	Camera camera;
	LinearLayout scanLayout;
	ImageScanner scanner;
	boolean scanning = false;
	/**
	 * Gate for the focus-and-scan loop: while false, a queued timeoutTask or focus callback does
	 * nothing and a missed frame is not rescheduled.
	 */
	boolean previewEnabled = true;

	private CameraPreview cameraPreview;

	Handler handler;
	
	/**
	 * One step of the loop, run through handler; it skips the focus once the camera has been
	 * released (null) or scanning has stopped.
	 */
	Runnable timeoutTask = new Runnable() {
		
		@Override
		public void run() {
			if ( camera != null && previewEnabled)
				camera.autoFocus(autoFocusCallback);
		}
	};

	/**
	 * A safe way to get an instance of the Camera object.
	 */
	public static Camera openCamera() {
		Camera c = null;
		try {
			// Camera.open() gives the first back-facing camera and returns null when the device
			// has none; only then are the camera indexes searched for a front-facing one. Any
			// exception, such as a camera held by another app, is swallowed and leaves the result
			// null.
			c = Camera.open();// attempt to get a Camera instance
			if (c == null) {
				CameraInfo cameraInfo = new CameraInfo();
				int index = 0, count = Camera.getNumberOfCameras();
				while (index < count) {

					Camera.getCameraInfo(index, cameraInfo);
					if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
						c = Camera.open(index);
					}
					index++;
				}
			}
		} catch (Exception e) {
		}
		return c; // returns null if camera is unavailable
	}

	/**
	 * Decodes a preview frame and forwards any barcode found.
	 */
	PreviewCallback previewCallback = new PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {
			Camera.Parameters parameters = camera.getParameters();
			Size size = parameters.getPreviewSize();

			// Y800 is ZBar's 8-bit grayscale format; it reads the first width*height bytes of the
			// frame, which in the default NV21 preview layout are the luminance plane.
			Image barcode = new Image(size.width, size.height, "Y800");
			barcode.setData(data);

			int result = scanner.scanImage(barcode);
			// A nonzero result means at least one symbol was found: the preview stops and
			// previewEnabled is cleared before the request, so no further frame is scanned; the
			// data of all symbols is joined with no separator.
			if (result != 0) {
				cameraPreview.stopPreview();
				previewEnabled = false;
				SymbolSet syms = scanner.getResults();
				StringBuilder sb = new StringBuilder();
				for (Symbol sym : syms) {
					sb.append(sym.getData());
				}

				requestScanResult(sb.toString());
			} else {
				// No symbol: try again after 1300 ms with a fresh focus, unless scanning was
				// stopped meanwhile.
				if (previewEnabled)
					handler.postDelayed(timeoutTask, 1300);
			}

		}
	};

	/**
	 * The end of each animation starts the other, so the two play in turn on the scan overlay for
	 * as long as the activity lives.
	 */
	private void startScanAnimation() {

		final Animation scanAnimation = AnimationUtils.loadAnimation(this, R.anim.flash_breakin);

		final Animation flashAnimation = AnimationUtils.loadAnimation(this, R.anim.flash_breakout);

		scanLayout.setAnimation(scanAnimation);
		scanLayout.startAnimation(scanAnimation);

		scanAnimation.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				scanLayout.setAnimation(flashAnimation);
				scanLayout.startAnimation(flashAnimation);

			}
		});

		flashAnimation.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				scanLayout.setAnimation(scanAnimation);
				scanLayout.startAnimation(scanAnimation);
			}
		});

	}

	/**
	 * After auto focus, grab one preview frame for scanning.
	 */
	AutoFocusCallback autoFocusCallback = new AutoFocusCallback() {

		public void onAutoFocus(boolean success, Camera camera) {
			if (previewEnabled) {
				scanning = true;
				camera.setOneShotPreviewCallback(previewCallback);
			}
		}
	};

	/**
	 * Clearing previewEnabled first turns any timeoutTask still queued in handler into a no-op;
	 * camera is set to null so onResume knows to open it again.
	 */
	private void releaseCamera() {
		if (camera != null) {
			previewEnabled = false;
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;

		}
	}

	/**
	 * Starts the preview stopped on a hit again, so that scanning goes on; a preview already
	 * running (opened again in onResume) is left as it is.
	 */
	final void resumeScan() {
		if (camera != null && !previewEnabled) {
			previewEnabled = true;
			camera.startPreview();
			handler.post(timeoutTask);
		}
	}

	final void requestScanResult(String code) {
		// BarcodeResultCallback receives the server's reply; resumeScan restarts scanning after a
		// hit.
		newNetRequest(new BarcodeResultCallback(this), 23).requestQrCode(code);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrscan);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		handler = new Handler();
		camera = openCamera();
		
        createTitleView(R.string.title_barcode);
		createTextButton(R.id.btnClose, R.drawable.nav_close_selector, R.string.lble_back);
		// Without a camera only a dialog is shown; scanner, scanLayout and cameraPreview stay
		// null, which also keeps onResume from trying to reopen the camera.
		if (camera == null) {
			showSelectDialog("启动摄像头失败,请检查是否被禁用");
		}
		else
		{
			findViewById(R.id.cameraLayout).setVisibility(View.VISIBLE);
			scanner = new ImageScanner();
			// A density of 3 on both axes makes ZBar scan every third row and column, faster than
			// a full scan at some cost in hit rate.
			scanner.setConfig(0, Config.X_DENSITY, 3);
			scanner.setConfig(0, Config.Y_DENSITY, 3);
			scanLayout = (LinearLayout) findViewById(R.id.scanLayout);
			startScanAnimation();
			// CameraPreview is handed both callbacks, so the first focus and frame of the loop are
			// driven from there.
			cameraPreview = new CameraPreview(this, camera, previewCallback, autoFocusCallback);
			FrameLayout previewLayout = (FrameLayout) findViewById(R.id.previewLayout);
			previewLayout.addView(cameraPreview);
		}
		
	}
	
	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back reports result code 121 with "send" set to "ERROR" before finishing; the key is
			// still passed on to the superclass.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent rIntent = new Intent();

				Bundle rBundle = new Bundle();
				rBundle.putString("send", "ERROR");
				rIntent.putExtras(rBundle);
				setResult(121, rIntent);
				finish();
			}
			return super.onKeyDown(keyCode, event);
		}
		
	@Override
	public void onPause() {
		super.onPause();
		// The camera is released every time the activity leaves the foreground; onResume opens it
		// again.
		releaseCamera();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Back in the foreground after onPause: a new preview on the camera opened again.
		if (camera == null && cameraPreview != null) {
			// The cameraPreview check skips this when onCreate never built a preview because no
			// camera opened; the old preview view is swapped for one bound to the new camera.
			camera = openCamera();
			previewEnabled = true;
			FrameLayout previewLayout = (FrameLayout) findViewById(R.id.previewLayout);
			previewLayout.removeView(cameraPreview);
			cameraPreview = new CameraPreview(this, camera, previewCallback, autoFocusCallback);
			previewLayout.addView(cameraPreview);
		}
	}
	
}
