/*
 * Decodes a barcode from one camera preview frame, limited to the area of a given on-screen view.
 * create must run before execute so that the scanner exists. execute turns screen coordinates into
 * preview coordinates, wraps the frame as a grayscale image and decodes it on a new MyThread. Only
 * one decode runs at a time, and a frame that arrives while one is busy is reported through error
 * rather than queued.
 */
package com.zalrezo.gundam.tools.sweepcode;

import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.util.Log;
import android.view.View;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.util.ScreenUtil;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class ZBarModel {
	ImageScanner scanner;

	public void create() {
		scanner = new ImageScanner();
		scanner.setConfig(0, Config.X_DENSITY, 3);
		scanner.setConfig(0, Config.Y_DENSITY, 3);
	}

	private MyThread runThread;

	public void execute(final byte[] data, final Camera camera, View view, final IZbarCallback callback) {
		try {
			// Throwing sends control to the catch below, so a busy decoder reports error for this
			// frame.
			if (runThread != null && runThread.isRun) {
				// 如果线程正在执行，则不启动新线程
				throw new Exception();
			}
			Camera.Parameters parameters = camera.getParameters();
			Size size = parameters.getPreviewSize();
			// Y800 is an 8-bit grayscale format, so ZBar reads only the first width × height bytes
			// of the frame, the luminance plane.
			final Image barcode = new Image(size.width, size.height, "Y800");
			int w = ScreenUtil.getCurrentScreenWidth1(BaseApplication.getInstance());
			int h = ScreenUtil.getCurrentScreenHeight1(BaseApplication.getInstance());
			// Maps screen pixels to preview pixels. The rotated preview height spans the screen
			// width, so w=1080 and height 720 give scale=1.5, and a view top of 300 maps to 200.
			float scale = (float) (w * 1.0 / size.height);
			final int top = (int) (view.getTop() / scale);
			final int left = (int) (view.getLeft() / scale);
			final int bottom = (int) (view.getBottom() / scale);
			final int right = (int) (view.getRight() / scale);

			barcode.setData(data);
			// Because the preview is turned 90 degrees, the screen's vertical axis runs along the
			// preview's x axis. Top and bottom therefore give the crop's x and width, and left and
			// right give its y and height.
			barcode.setCrop(top, left, bottom - top, right - left);

			Log.i("FFF", "w=" + w + "h=" + h + "sizew=" + size.width + "sizeh=" + size.height + "======" + top + "==" + left + "==" + bottom + "==" + right);

			runThread = new MyThread(barcode, callback);
			runThread.start();
		} catch (Exception e) {
			if (callback != null) {
				callback.error();
			}
		}
	}

	/**
	 * Only the first decoded symbol is reported, trimmed. A scan result of 0, meaning nothing was
	 * found, ends in error.
	 */
	private void execute(Image barcode, final IZbarCallback callback) throws Exception {
		int result = scanner.scanImage(barcode);
		Log.i("FFF", "zbarCallback_result===" + result);
		if (result != 0) {
			SymbolSet syms = scanner.getResults();
			for (Symbol sym : syms) {
				if (callback != null) {
					callback.zbarCallback(sym.getData().trim());
				}
				return;
			}
		}
		if (callback != null) {
			callback.error();
		}
	}

	public interface IZbarCallback {
		void zbarCallback(String result);

		void error();
	}

	class MyThread extends Thread {
		private Image barcode;
		private IZbarCallback callback;
		/**
		 * Starts true when the thread is built, so the busy check holds as soon as runThread is
		 * assigned. Being volatile lets the caller's thread see the reset made in finally.
		 */
		public volatile boolean isRun = true;

		public MyThread(Image barcode, IZbarCallback callback) {
			this.barcode = barcode;
			this.callback = callback;
		}

		@Override
		public void run() {
			super.run();
			try {
				execute(barcode, callback);
			} catch (Exception e) {
				e.printStackTrace();
				if (callback != null) {
					callback.error();
				}
			} finally {
				// Cleared even after a failure, so the next frame can start a new decode.
				isRun = false;
			}
		}
	}
}
