/*
 * Runs on the main looper; when map is null, message 1000 is skipped and cameraPosition keeps its
 * previous value.
 */
package com.tencent.easyearn.route.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 任务位置详情页的地图消息：1000 地图移动结束，记下新的镜头位置
 */
public class MapHandler extends Handler {

	private final TaskReviewActivity activity;

	public MapHandler(TaskReviewActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000 && activity.map != null) {
			activity.cameraPosition = activity.map.getCameraPosition();
		}
	}
}
