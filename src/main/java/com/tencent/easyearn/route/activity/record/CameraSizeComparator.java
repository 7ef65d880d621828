/*
 * Orders camera sizes by pixel count, largest first. Multiplying as long avoids int overflow; for
 * example, 4000x3000 (12,000,000) sorts before 1920x1080 (2,073,600).
 */
package com.tencent.easyearn.route.activity.record;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * 相机尺寸按像素数从大到小排序，排序后第一个是最大的拍照尺寸
 */
public class CameraSizeComparator implements Comparator<Camera.Size> {

	@Override
	public int compare(Camera.Size lhs, Camera.Size rhs) {
		long l = (long) lhs.width * lhs.height;
		long r = (long) rhs.width * rhs.height;
		return l > r ? -1 : (l == r ? 0 : 1);
	}
}
