/*
 * Picks a camera preview size for a wanted aspect ratio, and logs the preview and picture sizes a
 * camera reports.
 */
package com.zalrezo.gundam.tools.sweepcode;

import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 相机参数工具：列出支持的尺寸，选出合适的预览尺寸
 */
public class CamParaUtil {
	private static final String TAG = "CamParaUtil";
	private static CamParaUtil mCamParaUtil;

	private CamParaUtil() {
	}

	public static synchronized CamParaUtil getInstance() {
		if (mCamParaUtil == null) {
			mCamParaUtil = new CamParaUtil();
		}
		return mCamParaUtil;
	}

	/**
	 * 选出比例为 th 且宽不小于 minWidth 的最小预览尺寸；没有则取比例最接近的最大尺寸
	 */
	public Size getPropPreviewSize(List<Size> list, float th, int minWidth) {
		// Sorting a copy leaves the caller's list in its order; sizes ascend by width, then by
		// height.
		List<Size> sizes = new ArrayList<Size>(list);
		Collections.sort(sizes, new Comparator<Size>() {
			@Override
			public int compare(Size lhs, Size rhs) {
				return lhs.width == rhs.width ? lhs.height - rhs.height : lhs.width - rhs.width;
			}
		});
		// The first hit is the narrowest size at least minWidth wide whose ratio is within 0.03 of
		// th: for th 1.778 and minWidth 800, 640x360 is too narrow and 1280x720 is returned.
		for (Size s : sizes) {
			if (s.width >= minWidth && equalRate(s, th)) {
				return s;
			}
		}
		// An empty list fails here. Because the test below is <=, a tie in ratio goes to the
		// later, larger size.
		Size best = sizes.get(sizes.size() - 1);
		float bestDiff = Float.MAX_VALUE;
		for (Size s : sizes) {
			float diff = Math.abs((float) s.width / s.height - th);
			if (diff <= bestDiff) {
				bestDiff = diff;
				best = s;
			}
		}
		return best;
	}

	private boolean equalRate(Size s, float rate) {
		float r = (float) s.width / (float) s.height;
		return Math.abs(r - rate) <= 0.03f;
	}

	public void printSupportPreviewSize(Camera.Parameters params) {
		List<Size> sizes = params.getSupportedPreviewSizes();
		if (sizes != null) {
			for (Size s : sizes) {
				Log.i(TAG, "previewSize: " + s.width + "x" + s.height);
			}
		}
	}

	public void printSupportPictureSize(Camera.Parameters params) {
		List<Size> sizes = params.getSupportedPictureSizes();
		if (sizes != null) {
			for (Size s : sizes) {
				Log.i(TAG, "pictureSize: " + s.width + "x" + s.height);
			}
		}
	}
}
