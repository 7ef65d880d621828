/*
 * Checks whether the GPS location provider is on and, if it is off, shows a dialog over the
 * activity reported as current. The first button dismisses the dialog and finishes that activity.
 * The second opens the system location settings, or shows a toast and finishes the activity when
 * no activity can handle that intent. The listeners are passed in the same order as the labels
 * given to setBtnString.
 */
package com.tencent.easyearn.ui.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.activity.ActivityHelper;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.Utils;

public class GpsCheck
{

	public static void checkGps()
	{
		//gps没打开提示
		LocationManager locationManager = (LocationManager) Constants.APP.getSystemService(Context.LOCATION_SERVICE);
		// When GPS is already enabled nothing is built or shown, so repeated calls are harmless.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) return;

		final Activity currentActivity = ActivityHelper.getCurrentActivity();
		final CommonDialog dialog = new CommonDialog(currentActivity, "采集过程中需要开启gps，快去开启吧");
		dialog.setBtnString("离开任务", "去设置");
		dialog.setBtnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				currentActivity.finish();
			}
		}, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// startActivity throws ActivityNotFoundException when nothing handles the settings
				// action; catching it finishes the activity instead of crashing.
				try
				{
					//跳转到位置设置界面
					Intent intent = new Intent(
							android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					currentActivity.startActivity(intent);
				} catch (ActivityNotFoundException ex)
				{
					//提示用户没有gps功能
					Utils.showToast(Constants.APP, "您没有GPS功能！");
					currentActivity.finish();
				}
				dialog.dismiss();
			}
		});
		// Showing a dialog on a finishing or destroyed activity can throw a window error, so the
		// dialog is shown only while the activity is alive.
		if (!currentActivity.isFinishing() && !currentActivity.isDestroyed())
		{
			dialog.show();
		}
	}
}
