/*
 * Serializable task description read from the launching intent under EXTRA_KEY_DATA.
 * loadBundleData copies every field into ContShotsData except taskStatus.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.collect;

import ralsaRix.Point;

import java.io.Serializable;
import java.util.ArrayList;

public class ContShotsBundle implements Serializable {
	public int taskStatus;
	public boolean isFromMap;
	public boolean isNoNeedEdit;
	public String streetName;
	public boolean isPackTask;
	public String taskId;
	public ArrayList<Point> streetTracks;
	public ArrayList<Point> directionTracks;
	public ArrayList<Point> noCheckTracks;
}
