/*
 * Three flash settings, each pairing a text label with the integer that
 * ScanStreetCamera.switchExposureMode hands to the camera's setExposureMode.
 */
package com.tencent.easyearn.streetbasev2.ui.poicamera;

public enum FlashState {
    OFF("关闭", 0), ON("打开",3), AUTO("自动",2);

    public final String des;
    /**
     * Passed unchanged to setExposureMode, so the values must match what the camera library
     * expects.
     */
    public final int realCommand;

    FlashState(String des, int realCommand) {
        this.des = des;
        this.realCommand = realCommand;
    }
}
