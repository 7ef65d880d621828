/*
 * Confirm handler shared by two pages. The constructor used sets one page field and leaves the
 * other null, and that choice picks the branch.
 */
package com.tencent.easyearn.route.activity.record;

import com.tencent.easyearn.route.view.ConfirmDialog;

/**
 * 停止采集对话框：确认后停止按定位拍照，保存轨迹并结束页面（大图采集页和模拟器采集页；模拟器页的 finish 会保存轨迹）
 */
public class StopDialogListener implements ConfirmDialog.OnConfirmListener {

	private final RecordActivityKeepBigSizePicture keepSizeActivity;

	private final RecordEmulatorActivity emulatorActivity;

	public StopDialogListener(RecordActivityKeepBigSizePicture activity) {
		this.keepSizeActivity = activity;
		this.emulatorActivity = null;
	}

	public StopDialogListener(RecordEmulatorActivity activity) {
		this.keepSizeActivity = null;
		this.emulatorActivity = activity;
	}

	@Override
	public void onConfirm(boolean confirmed) {
		if (!confirmed) {
			return;
		}
		if (keepSizeActivity != null) {
			// Cleared before saveTrack, so the flag is already off while the track is being saved.
			keepSizeActivity.locationEnabled = false;
			keepSizeActivity.saveTrack();
		} else {
			// Differs from SaveDialogListener only in clearing this flag before finish.
			emulatorActivity.gpsEnabled = false;
			emulatorActivity.finish();
		}
	}
}
