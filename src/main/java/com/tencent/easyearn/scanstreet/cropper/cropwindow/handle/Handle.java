/*
 * Nine values, one for each grab target: the four corners first, then the four sides, then CENTER.
 */
package com.tencent.easyearn.scanstreet.cropper.cropwindow.handle;

/**
 * The part of the crop window that a touch grabs: a corner, a side, or the centre (which moves the
 * whole window). HandleUtil finds it from the touch point and works out its offset.
 */
public enum Handle {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    CENTER
}
