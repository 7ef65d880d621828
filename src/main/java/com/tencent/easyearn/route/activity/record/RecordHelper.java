/*
 * Saves one shot for a record page. The bytes go to a file named by the current millisecond count,
 * and a track_point is built from the fix, the file name, the wall-clock time and the accuracy.
 */
package com.tencent.easyearn.route.activity.record;

import android.content.Context;

import com.tencent.easyearn.common.util.Utils;
import com.tencent.map.geolocation.TencentLocation;

import iShare.track_point;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 采集页的拍照保存：把一张照片写进任务目录，并按拍照时的定位生成轨迹点（手动拍照记为1，自动为0）
 */
public class RecordHelper {

	/**
	 * The context is not kept, so the helper holds no state.
	 */
	public RecordHelper(Context context) {
	}

	/**
	 * Writes the JPEG into the task folder under a name from the current time and returns the track
	 * point of the shot; null when there is no picture, folder or fix, or the file can't be written.
	 */
	public track_point savePicture(String dir, byte[] data, TencentLocation location, boolean manual) {
		if (data == null || dir == null || location == null) {
			return null;
		}
		// Names come from currentTimeMillis, so two saves in the same millisecond map to the same
		// file.
		String name = System.currentTimeMillis() + ".jpg";
		if (!Utils.writeBytes(new File(dir, name), data)) {
			return null;
		}
		// The time is formatted when the file is saved, not when the shutter fired, and uses the
		// device's time zone.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		// Longitude is passed before latitude; PictureCallbackHandler reads them back through
		// getLat and getLng.
		return new track_point(location.getLongitude(), location.getLatitude(), name, 0, time,
				location.getAccuracy(), (short) (manual ? 1 : 0));
	}
}
