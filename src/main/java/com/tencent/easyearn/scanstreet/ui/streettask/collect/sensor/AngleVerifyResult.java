/*
 * Carries the outcome of an azimuth check from SensorAngleVerifyer.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.collect.sensor;

public class AngleVerifyResult {

    public boolean inRange = false;
    public int quadrant;
    public String description;
    public double angle;

}
