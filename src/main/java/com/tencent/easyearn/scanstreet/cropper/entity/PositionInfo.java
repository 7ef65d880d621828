/*
 * Serializable x/y pair recording where a crop-frame corner starts on the original image.
 */
package com.tencent.easyearn.scanstreet.cropper.entity;

import java.io.Serializable;

/**
 * 在原图上的位置信息（裁剪框四角初始的位置）
 */
public class PositionInfo implements Serializable {

    public float x;
    public float y;

    public PositionInfo(float x, float y){
        this.x = x;
        this.y = y;
    }

}
