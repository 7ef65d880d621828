/*
 * Serializable crop description: the cropped thumbnail's file path, the two corner positions, and
 * lane-line edge values and manually placed points from PictureCropTouchImageView.
 */
package com.tencent.easyearn.streetbasev2.entity.cropper;

import com.tencent.easyearn.streetbasev2.ui.picedit.PictureCropTouchImageView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图像裁切信息
 */
public class CropInfo implements Serializable {
	// 缩略图
	public String croppedImageFile;

	// 左上角位置信息
	public PositionInfo leftTopPosition;
	// 右下角位置信息
	public PositionInfo rightBottomPosition;

	public ArrayList<Float> edgeInfo;// 车道线取车灯笔信息

	// 车道线取车人工标点信息
	public ArrayList<PictureCropTouchImageView.Point> mPoints;
}
