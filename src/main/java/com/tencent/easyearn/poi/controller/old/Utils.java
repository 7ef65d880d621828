/*
 * Builds a readable list of the photo kinds a location task asks for by appending one localized
 * label for each flag that is true, in a fixed order.
 */
package com.tencent.easyearn.poi.controller.old;

import android.content.Context;

import com.tencent.easyearn.poi.R;

import ralsaRix.poirsqTaskByLocation;

public class Utils {
	/**
	 * 对于一条任务，生成任务描述。
	 *
	 * @param location 任务信息
	 * @return 对任务的文本描述
	 */
	public static String describeLocation(Context context, poirsqTaskByLocation location) {

		// Every label carries a trailing space, so a non-empty result ends with a space; when no
		// flag is set, nothing is appended.
		StringBuffer sb = new StringBuffer();
		if (location.bfront) {
			sb.append(context.getString(R.string.poi_bfront) + " ");
		}
		if (location.baddress) {
			sb.append(context.getString(R.string.poi_baddress) + " ");
		}
		if (location.bphone) {
			sb.append(context.getString(R.string.poi_bphone) + " ");
		}
		if (location.bnavi) {
			sb.append(context.getString(R.string.poi_bnavi) + " ");
		}
		if (location.bscenavi) {
			sb.append(context.getString(R.string.poi_bscenavi) + " ");
		}
		if (location.bentrance) {
			sb.append(context.getString(R.string.poi_bentry) + " ");
		}
		if (location.bfees) {
			sb.append(context.getString(R.string.poi_bfee) + " ");
		}

		String description = sb.toString();
		return description;
	}
}
