/*
 * Serializable crop result handed to the slide-finished listener: the saved cropped file path, the
 * sampled stroke points and the padded corner positions, both in bitmap pixel coordinates.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic.photo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @brief 裁剪后的截屏信息
 */
public class CropInfo implements Serializable {

    /**
     * @brief 裁剪后的结果文件路径
     */
    public String croppedImageFile;

    /**
     * @brief 裁剪点集
     */
    public ArrayList<PictureCropTouchImageView.Point> mPoints;

    /**
     * @brief 裁剪图片的左上角坐标
     */
    public PositionInfo leftTopPosition;

    /**
     * @brief 裁剪图片的右下角坐标
     */
    public PositionInfo rightBottomPosition;


    public ArrayList<Float> edgeInfo;

}
