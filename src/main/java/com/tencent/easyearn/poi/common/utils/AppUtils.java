/*
 * Starts the given activity class; the new-task flag is needed when the context is not an
 * activity.
 */
package com.tencent.easyearn.poi.common.utils;

import android.content.Context;
import android.content.Intent;

public class AppUtils {

	public static void launchActivity(Context context, Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(context, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
