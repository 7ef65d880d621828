/*
 * Holds one map point for the clustering manager: a fixed position plus display data. The data
 * comes from either a task constructor (icon, count, amount) or a contest constructor (icon,
 * stage, award text, deadline, bonus). Any field the chosen constructor does not set keeps its
 * Java default, and the renderer reads it as it is.
 */
package com.tencent.easyearn.poi.ui.map.cluster;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

public class PoiClusterItem implements ClusterItem {
	/**
	 * Final and set by every constructor, so getPosition never returns null.
	 */
	private final LatLng position;
	private int iconRes;
	private int number;
	private double money;
	private String title;
	private int type = -1;	// -1：默认类型

	private int stage;
	private String awardText;
	private String deadline;
	private double bonus;

	public PoiClusterItem(double lat, double lng) {
		position = new LatLng(lat, lng);
	}

	/**
	 * 各个任务载入
	 *
	 * @param lat
	 * @param lng
	 * @param iconRes 自定义的图标
	 * @param number 任务点个数
	 * @param money 金额
	 * @param title
	 * @param type
	 */
	public PoiClusterItem(double lat, double lng, int iconRes, int number, double money, String title, int type) {
		// Task form: stage, awardText and deadline stay at 0 or null.
		position = new LatLng(lat, lng);
		this.iconRes = iconRes;
		this.number = number;
		this.money = money;
		this.title = title;
		this.type = type;
	}

	/**
	 * 比赛数据等载入
	 *
	 * @param lat
	 * @param lng
	 * @param iconRes 自定义的图标
	 * @param title
	 * @param type
	 */
	public PoiClusterItem(double lat, double lng, int iconRes, String title, int type, int stage, String awardText, String deadline, double bonus) {
		// Contest form: number and money stay 0, so the renderer's amount mode shows such an item
		// as 1.
		position = new LatLng(lat, lng);
		this.iconRes = iconRes;
		this.title = title;
		this.type = type;

		this.stage = stage;
		this.awardText = awardText;
		this.deadline = deadline;
		this.bonus = bonus;
	}

	public int getIconRes() {
		return iconRes;
	}

	public int getNumber() {
		return number;
	}

	public double getMoney() {
		return money;
	}

	public int getType() {
		return type;
	}

	public int getStage() {
		return stage;
	}

	public String getAwardText() {
		return awardText;
	}

	public String getDeadline() {
		return deadline;
	}

	@Override
	public LatLng getPosition() {
		return position;
	}
}
