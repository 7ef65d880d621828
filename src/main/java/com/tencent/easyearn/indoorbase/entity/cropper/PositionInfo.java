/*
 * Serializable pair of float x and y; the constructor sets both, and the public fields stay
 * writable.
 */
package com.tencent.easyearn.indoorbase.entity.cropper;

import java.io.Serializable;

public class PositionInfo implements Serializable {
	
    public float x;
    public float y;

    public PositionInfo(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
