/*
 * Holds only a nested enum naming horizontal and vertical screen orientations.
 */
package com.tencent.easyearn.confirm.ui.record.errorreport;

public class TestOrientationManager {

    public static enum SCREEN_ORIENTATION {
        HORIZONTAL, VERTICAL
    }
}
