package com.tencent.easyearn.scanstreetv2.ui.streettask.collect.sensor;

/**
 * 判断收集人员方向角数据类
 */

public class AngleVerifyResult {
    /**
     * 是否是正确的方向角
     */
    public boolean isSuccess = false;

    /**
     * 道路方位角所在的象限
     */
    public int quadrant;

    /**
     * 正确的方向角区间
     */
    public String correctInterval;

    /**
     * 区间开始角
     */
    public double startInterval;

    /**
     * 区间结束角
     */
    public double endInterval;

    /**
     * 道路方位角
     *      道路方位角即道路的正北方夹角
     */
    public double roadAzimuthAngle;
}
