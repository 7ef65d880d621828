/*
 * Serializable holder for one crop result: the touch-view points, the crop frame's top-left and
 * bottom-right image positions, four edge distances, and the corrected image's file path.
 */
package com.tencent.easyearn.scanstreet.cropper.entity;

import com.tencent.easyearn.scanstreet.ui.streettask.edit.detail.PictureCropTouchImageView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 裁剪信息
 */
public class CropInfo implements Serializable {
        //位置信息点
        public ArrayList<PictureCropTouchImageView.Point> mPoints;
        //裁剪框顶点在图片上的位置
        public PositionInfo leftTopPosition;//左上角
        public PositionInfo rightBottomPosition;//右下角
        //裁剪框四条边距离图片边缘的距离（左上右下）
        public ArrayList<Float> edgeInfo;
        //矫正后图片文件路径
        public String croppedImageFile;
}
