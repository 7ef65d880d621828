package com.tencent.easyearn.util;

/**
 * Switches of the oldest road app that its task card reads before it starts a recording. Written for
 * the build from that caller (com.component.taskinfoview.TaskInfoView.startRecord): on an emulator the
 * recording runs in the emulator record screen; with keepBigSizePicture the record screen that keeps
 * full-size pictures is used. Both are off on a device.
 */
public class AppConfig {

	/** 是否运行在模拟器上 */
	public static boolean isEmulator = false;

	/** 是否保留大尺寸照片 */
	public static boolean keepBigSizePicture = false;
}
