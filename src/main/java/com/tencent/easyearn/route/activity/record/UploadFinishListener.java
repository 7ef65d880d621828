/*
 * Called by TrackUploader.stop. Logs how many points the record page's trackLatLngs holds, and
 * skips the log when the page has no logger.
 */
package com.tencent.easyearn.route.activity.record;

/**
 * 轨迹保存器停止后的回调：记入任务日志
 */
public class UploadFinishListener {

	private final RecordActivity activity;

	public UploadFinishListener(RecordActivity activity) {
		this.activity = activity;
	}

	public void onUploadFinished() {
		if (activity.logger != null) {
			activity.logger.log("轨迹保存已停止，已采集 " + activity.trackLatLngs.size() + " 个点");
		}
	}
}
