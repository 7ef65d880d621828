/*
 * Two pure searches over camera sizes. Both keep one best size while looping and treat ratio gaps
 * within 0.01 as equal, breaking ties by area or by height.
 */
package com.tencent.easyearn.util;

import android.hardware.Camera;

import java.util.List;

/**
 * Camera size helpers of the oldest road app. Written for the build from its caller (the camera test
 * screen route.activity.AdjustActivity, which asks for the picture size nearest a view's aspect ratio
 * and the preview size for the view): null when the camera offers no size.
 */
public class CommonUtils {

	/**
	 * The largest picture size whose width/height ratio is nearest the given ratio.
	 */
	public static Camera.Size findPictureSize(List<Camera.Size> sizes, float ratio) {
		if (sizes == null || sizes.isEmpty()) {
			return null;
		}
		Camera.Size best = null;
		float bestDiff = Float.MAX_VALUE;
		for (Camera.Size size : sizes) {
			float diff = Math.abs((float) size.width / size.height - ratio);
			// Example for ratio 1.333: 1920x1080 differs by 0.444, while 1600x1200 and 640x480
			// differ by about 0. Those two tie, so 1600x1200 wins on area. A tie winner's own gap
			// then becomes the new best gap.
			if (best == null || diff < bestDiff - 0.01f
					|| (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
				best = size;
				bestDiff = diff;
			}
		}
		return best;
	}

	/**
	 * The preview size whose ratio is nearest the view's, and among those the one whose height is
	 * nearest the view's height (sizes are landscape: width is the long side).
	 */
	public static Camera.Size findPreviewSize(List<Camera.Size> sizes, int width, int height) {
		if (sizes == null || sizes.isEmpty() || width <= 0 || height <= 0) {
			return null;
		}
		// The ratio is long side over short side. For example, a 1080x1920 view gives 1.778 and a
		// target of 1080, which a landscape size matches with its height of 1080.
		float ratio = (float) Math.max(width, height) / Math.min(width, height);
		int target = Math.min(width, height);
		Camera.Size best = null;
		float bestRatioDiff = Float.MAX_VALUE;
		int bestHeightDiff = Integer.MAX_VALUE;
		for (Camera.Size size : sizes) {
			float ratioDiff = Math.abs((float) size.width / size.height - ratio);
			int heightDiff = Math.abs(size.height - target);
			if (ratioDiff < bestRatioDiff - 0.01f
					|| (Math.abs(ratioDiff - bestRatioDiff) <= 0.01f && heightDiff < bestHeightDiff)) {
				best = size;
				bestRatioDiff = ratioDiff;
				bestHeightDiff = heightDiff;
			}
		}
		return best;
	}
}
