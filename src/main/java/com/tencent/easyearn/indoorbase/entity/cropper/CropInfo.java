/*
 * Serializable holder for one crop result: a file path string, two PositionInfo corners, a list of
 * floats and a list of image-view points, all public.
 */
package com.tencent.easyearn.indoorbase.entity.cropper;

import com.tencent.easyearn.indoorbase.ui.picedit.PictureCropTouchImageView;

import java.io.Serializable;
import java.util.ArrayList;

public class CropInfo implements Serializable {
	
    public String croppedImageFile;
    public PositionInfo leftTopPosition;
    public PositionInfo rightBottomPosition;
    public ArrayList<Float> edgeInfo;
    public ArrayList<PictureCropTouchImageView.Point> mPoints;
}
