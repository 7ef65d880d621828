/*
 * Unpacks a four-entry edge list, read by index as left, top, right, bottom, into named
 * Serializable float fields; shorter lists throw.
 */
package com.tencent.easyearn.scanstreet.cropper.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 裁剪框边界信息
 */
public class EdgeInfo implements Serializable {

    public float mLeft;
    public float mRight;
    public float mTop;
    public float mBottom;

    public EdgeInfo(ArrayList<Float> info){
        mLeft = info.get(0);
        mTop = info.get(1);
        mRight = info.get(2);
        mBottom = info.get(3);
    }

}
