/*
 * Connects the review page to the location service. On connect it takes the GPS manager from the
 * binder and attaches the page's location listener; on disconnect it detaches that listener.
 */
package com.tencent.easyearn.route.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.easyearn.service.gps_manager.LocationService;

/**
 * 任务位置详情页与定位服务的连接：连上后取得定位管理并接收位置，断开时移除
 */
public class TaskServiceConnection implements ServiceConnection {

	private final TaskReviewActivity activity;

	public TaskServiceConnection(TaskReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The binder must be a LocationService.TencentLBSBinder, otherwise the cast throws.
		activity.gpsState = ((LocationService.TencentLBSBinder) service).getTencentLocationGps();
		if (activity.gpsState != null) {
			activity.gpsState.setListener(activity.locationListener);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// gpsState itself stays set after the listener is removed.
		if (activity.gpsState != null) {
			activity.gpsState.removeListener();
		}
	}
}
