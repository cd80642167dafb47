/*
 * Decodes each camera preview frame with the activity's scanner, and when a symbol is found it
 * stops the preview and handles every decoded symbol. QR and Code 128 data go to the activity's
 * requestScanResult behind a progress dialog. Any other symbol type restarts the preview,
 * re-registers the activity's preview callback and re-arms autofocus.
 */
package com.dalroro.fun.view;

import android.hardware.Camera;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

class BarcodePreviewCallback implements Camera.PreviewCallback {
	
	final BarcodeActivity activity;

	BarcodePreviewCallback(BarcodeActivity activity) {
		super();
		this.activity = activity;
	}

	public void onPreviewFrame(byte[] data, Camera cam) {
		Camera.Size size = cam.getParameters().getPreviewSize();

		// Y800 reads the frame as width × height single-byte luminance values, taken straight from
		// the preview buffer.
		Image barcode = new Image(size.width, size.height, "Y800");
		barcode.setData(data);

		int result = activity.scanner.scanImage(barcode);

		// A nonzero result means at least one symbol was found. The callback is detached before
		// stopPreview, so no further frame is scanned while the results are handled.
		if (result != 0) {
			activity.previewEnabled = false;
			activity.camera.setPreviewCallback(null);
			activity.camera.stopPreview();

			SymbolSet syms = activity.scanner.getResults();
			for (Symbol sym : syms) {
				boolean qrcode = (sym.getType() == Symbol.QRCODE);
				boolean code128 = (sym.getType() == Symbol.CODE128);

				// Only QR and Code 128 results are handled; anything else resumes scanning
				if (qrcode | code128) {
					String barcodeString = sym.getData();
					activity.showProgressDialog("正在处理...");
					activity.requestScanResult(barcodeString);
				} else {
					activity.scanning = false;
					activity.camera.setPreviewCallback(activity.previewCallback);
					activity.camera.startPreview();
					activity.previewEnabled = true;
					activity.camera.autoFocus(activity.autoFocusCallback);
				}
			}
		}
	}
}
