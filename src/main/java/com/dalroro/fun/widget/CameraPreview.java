/*
 * On each surface change it restarts the preview in portrait and asks for autofocus; the caller's
 * focus callback carries the scan on from there. A camera that cannot autofocus throws, and a
 * single preview frame is then sent straight to previewCallback instead.
 */
package com.dalroro.fun.widget;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PreviewCallback;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 扫码用的相机预览. 预览开始后先对焦, 对焦回调再取一帧交给扫描; 相机由所在的Activity打开和释放.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private final Camera camera;
	private final PreviewCallback previewCallback;
	private final AutoFocusCallback autoFocusCallback;

	public CameraPreview(Context context, Camera camera, PreviewCallback previewCallback,
			AutoFocusCallback autoFocusCallback) {
		super(context);
		this.camera = camera;
		this.previewCallback = previewCallback;
		this.autoFocusCallback = autoFocusCallback;
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Failures are ignored, and the view stays blank.
			camera.setPreviewDisplay(holder);
		} catch (Exception e) {
			// 相机已被释放或不可用, 不显示预览
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// No surface yet, so there is nothing to show the preview on.
		if (holder.getSurface() == null) {
			return;
		}
		try {
			// The preview is stopped before the orientation and display are set again, then
			// restarted.
			camera.stopPreview();
			// 竖屏显示
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			// With no running preview, no focus or frame is requested.
			return;
		}
		try {
			// Focus starts only after startPreview has succeeded.
			camera.autoFocus(autoFocusCallback);
		} catch (RuntimeException e) {
			// 不能对焦的相机直接取一帧
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * 扫到结果后停止预览
	 */
	public void stopPreview() {
		try {
			// The callback is cleared before stopping, so no further frame is delivered.
			camera.setPreviewCallback(null);
			camera.stopPreview();
		} catch (RuntimeException e) {
			// 相机已释放
		}
	}
}
