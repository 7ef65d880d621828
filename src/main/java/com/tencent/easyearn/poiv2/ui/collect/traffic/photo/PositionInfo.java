/*
 * Mutable float x,y pair; the crop view stores crop-rectangle corners in it as bitmap pixel
 * coordinates.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic.photo;

import java.io.Serializable;

/**
 * @brief 坐标信息
 */
public class PositionInfo implements Serializable {

    public PositionInfo(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * @brief 横坐标
     */
    public float x;

    /**
     * @brief 纵坐标
     */
    public float y;

}
