/*
 * Single shared controller for the device camera used for code scanning. The expected order is
 * doOpenCamera, setCallBack, doStartPreview with a ready SurfaceHolder, and finally doStopCamera.
 * Starting the preview picks a preview size from the screen ratio, turns the display 90 degrees
 * and passes every preview frame to the registered callback. While the preview runs, autofocus
 * repeats one second after each focus finishes, driven by a Handler. Stopping the camera clears
 * that loop and releases the camera.
 */
package com.zalrezo.gundam.tools.sweepcode;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.util.ScreenUtil;

import java.io.IOException;
import java.util.List;

public class CameraInterface implements Camera.PreviewCallback {
	private static CameraInterface mCameraInterface;
	private Camera mCamera;
	private Camera.Parameters mParams;
	private Camera.PreviewCallback mCallBack;
	private boolean isPreviewing = false;

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Frames that arrive while no callback is set are dropped; setCallBack can swap the target
		// at any time.
		if (mCallBack != null)
			mCallBack.onPreviewFrame(data, camera);

	}

	public interface CamOpenOverCallback {
		void cameraHasOpened();
	}

	private CameraInterface() {

	}

	/**
	 * Synchronized lazy creation, so every caller shares one instance and one camera handle.
	 */
	public static synchronized CameraInterface getInstance() {
		if (mCameraInterface == null) {
			mCameraInterface = new CameraInterface();
		}
		return mCameraInterface;
	}

	/**
	 * 打开Camera
	 * 
	 * @param callback
	 */
	public void doOpenCamera(CamOpenOverCallback callback) {
		// No try here: an open failure propagates to the caller and cameraHasOpened is never
		// called.
		mCamera = Camera.open();
		callback.cameraHasOpened();
	}

	/**
	 * 打开Camera
	 *
	 */
	public void doOpenCamera() {
		try {
			// If opening fails, the error is only printed and mCamera keeps its previous value.
			// When that value is null, doStartPreview skips all setup.
			mCamera = Camera.open();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止预览
	 *
	 */
	public void stopPreview() {
		if (mCamera != null) {
			// Unlike doStopCamera, this keeps the camera open and leaves isPreviewing and the
			// focus loop as they are.
			mCamera.stopPreview();
		}
	}

	/**
	 * 使用Camera来预览，必须通过 SurfaceHolder ,所以在初始化Camera 之前SurfaceHolder 需要先初始化。
	 * 
	 * @param holder
	 */
	public void doStartPreview(SurfaceHolder holder) {
		// Calling again while previewing stops the preview and its focus loop, and returns; the
		// next call starts it again.
		if (isPreviewing) {
			mCamera.stopPreview();
			isPreviewing = false;
			autoFocusHandler.removeCallbacks(doAutoFocus);
			return;
		}
		if (mCamera != null) {
			mParams = mCamera.getParameters();
			mParams.setPictureFormat(ImageFormat.JPEG);
			CamParaUtil.getInstance().printSupportPictureSize(mParams);
			CamParaUtil.getInstance().printSupportPreviewSize(mParams);
			// Width and height are swapped on purpose. The preview is turned 90 degrees, so the
			// camera's long side matches the screen height; a 1080×1920 screen gives w = 1920, h =
			// 1080 and a ratio of about 1.78.
			int w = ScreenUtil.getCurrentScreenHeight1(BaseApplication.getInstance());
			int h = ScreenUtil.getCurrentScreenWidth1(BaseApplication.getInstance());
			int PreviewWidth = 0;
			int PreviewHeight = 0;
			List<Size> sizeList = mParams.getSupportedPreviewSizes();
			if (sizeList != null) {
				try {
					if (!sizeList.isEmpty()) {
						if (sizeList.size() == 1) {
							Size cur = sizeList.get(0);
							PreviewWidth = cur.width;
							PreviewHeight = cur.height;
						} else if (sizeList.size() > 1) {
							Size size = CamParaUtil.getInstance().getPropPreviewSize(sizeList, (float) (w * 1.0 / h), w);
							PreviewWidth = size.width;
							PreviewHeight = size.height;
							// If the helper returns a zero dimension, the last size in the
							// camera's list is used.
							if (PreviewWidth == 0 || PreviewHeight == 0) {
								Size cur = sizeList.get(sizeList.size() - 1);
								PreviewWidth = cur.width;
								PreviewHeight = cur.height;
							}
						} else {
							return;
						}

						mParams.setPreviewSize(PreviewWidth, PreviewHeight);
						// 90 degrees shows the camera's landscape image upright on a portrait
						// screen.
						mCamera.setDisplayOrientation(90);
						mCamera.setParameters(mParams);
					} else {
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					mCamera.setPreviewDisplay(holder);
					mCamera.setPreviewCallback(this); // 每一帧回调
					mCamera.startPreview(); // 开启预览
					isPreviewing = true;
					// This first focus call starts the loop: autoFocusCB posts doAutoFocus, which
					// focuses again and so on.
					mCamera.autoFocus(autoFocusCB); // 自动对焦
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Read back so that mParams holds what the camera accepted.
				mParams = mCamera.getParameters();
			}
		}

	}

	public void doStopCamera() {
		if (null != mCamera) {
			// Frame delivery is cut off before the preview stops and the camera is released, so
			// onPreviewFrame is not called afterwards.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			isPreviewing = false;
			mCamera.release();
			// With mCamera null, doStartPreview and stopPreview do nothing until the camera is
			// opened again.
			mCamera = null;
			autoFocusHandler.removeCallbacks(doAutoFocus);
		}
	}

	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			// The focus result is ignored; another focus is scheduled one second later whether it
			// succeeded or not.
			autoFocusHandler.postDelayed(doAutoFocus, 1000);
		}
	};

	private Runnable doAutoFocus = new Runnable() {
		public void run() {
			// A focus posted just before the preview stopped finds isPreviewing false and ends the
			// loop.
			if (isPreviewing)
				mCamera.autoFocus(autoFocusCB);
		}
	};

	/**
	 * new Handler() binds to the Looper of the thread that builds the singleton, so the first
	 * getInstance call must come from a thread that has a Looper, such as the main thread.
	 */
	private Handler autoFocusHandler = new Handler();

	public void setCallBack(Camera.PreviewCallback mCallBack) {
		this.mCallBack = mCallBack;

	}
}
