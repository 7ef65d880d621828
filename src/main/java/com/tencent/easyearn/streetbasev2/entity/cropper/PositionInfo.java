/*
 * Serializable x/y point in float, filled by its only constructor; CropInfo uses it for crop
 * corners.
 */
package com.tencent.easyearn.streetbasev2.entity.cropper;

import java.io.Serializable;

/**
 * 点位置信息
 */
public class PositionInfo implements Serializable{
	public float x;// 位置点X轴
	public float y;// 位置点Y轴
	public PositionInfo(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
