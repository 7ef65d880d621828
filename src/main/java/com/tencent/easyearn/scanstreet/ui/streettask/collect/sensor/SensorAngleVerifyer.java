/*
 * Checks whether the device's orientation suits shooting along a road segment. verifyAzimuth sorts
 * the segment, taken from its first two points, into one of eight direction cases and measures its
 * angle from a north-south line. It then accepts azimuths inside a window whose width comes from
 * the task rule's azimuth interval. verifyPitch applies a similar centred window to pitch. Both
 * read PoiConstants.sStreetTaskRule.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.collect.sensor;

import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.streetbasev2.config.PoiConstants;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

public class SensorAngleVerifyer{

    /**
     * East-west distance, measured along the end latitude, divided by the full distance gives the
     * sine of the angle from north-south, from 0 to 90 degrees; due east gives asin(1) = 90.
     */
    private static double computeAngle(double startLng, double startLat, double endLng, double endLat) {
        double distance = DistanceUtils.getDistance(startLng, startLat, endLng, endLat);
        double lngDistance = DistanceUtils.getDistance(startLng, endLat, endLng, endLat);
        return Math.toDegrees(Math.asin(lngDistance/distance));
    }

    public static AngleVerifyResult verifyAzimuth(ArrayList<LatLng> params, float azimuth) {
        // The window width equals the configured interval: with an interval of 90 the threshold is
        // (180 - 90) / 2 = 45, so in case 1 with angle 30 the accepted range is 75° to 165°.
        float threshold = (180f - PoiConstants.sStreetTaskRule.getAzimuth_angle_interval()) / 2;
        double angle;

        AngleVerifyResult result = new AngleVerifyResult();

        // Only the first two points are used, and the list must hold at least two.
        result.quadrant = getQuadrant(params.get(0).longitude, params.get(0).latitude, params.get(1).longitude, params.get(1).latitude);
        result.angle = computeAngle(params.get(0).longitude, params.get(0).latitude, params.get(1).longitude, params.get(1).latitude);
        angle = result.angle;

        // Start and end points that are the same give quadrant -1, which matches no case, so
        // description stays null and inRange stays false.
        switch (result.quadrant){
            case 1:
                result.description = (angle  + threshold) + "°至" + (180 + angle - threshold)+ "°";
                if(angle + threshold < azimuth && azimuth < angle + 180f - threshold){
                    result.inRange = true;
                }
                break;
            // Here the accepted range wraps past 0°/360°, so it is checked and described as two
            // spans joined by "&&".
            case 2:
                result.description = "0°至" + (180f - angle - threshold) + "° && " + (360f - angle + threshold) + "°至360°";
                if(0 < azimuth && azimuth < 180f - angle - threshold || 360f - angle + threshold < azimuth && azimuth < 360 ){
                    result.inRange = true;
                }
                break;
            case 3:
                result.description = "0°至" + (angle - threshold) + "° && " + (180 + angle + threshold)+ "°至360°";
                if((0 < azimuth && azimuth < angle - threshold)|| (angle + 180 + threshold < azimuth && azimuth < 360 )){
                    result.inRange = true;
                }
                break;
            case 4:
                result.description = (180 - angle + threshold) + "°至" + (360 - angle - threshold)+ "°";
                if(180 - angle + threshold  < azimuth && azimuth < 360 - angle - threshold){
                    result.inRange = true;
                }
                break;
            // The axis-aligned cases use fixed half-circle windows and ignore the threshold.
            case 5:
                result.description = "0°至180°";
                if(0 < azimuth && azimuth < 180 ){
                    result.inRange = true;
                }
                break;
            case 6:
                result.description = "180°至360°";
                if(180 < azimuth && azimuth < 360 ){
                    result.inRange = true;
                }
                break;
            case 7:
                result.description = "90°至270°";
                if(90 < azimuth && azimuth < 270 ){
                    result.inRange = true;
                }
                break;
            case 8:
                result.description = "0°至90° && 270°至360°";
                if((0 < azimuth && azimuth < 90) || (270 < azimuth && azimuth < 360 )){
                    result.inRange = true;
                }
                break;
        }

        return result;
    }

    public static boolean verifyPitch(float pitch) {
        // The window is centred on 90: an interval of 60 gives threshold 60 and accepts pitch
        // strictly between 60 and 120.
        float threshold = (180f - PoiConstants.sStreetTaskRule.getPitch_angle_interval()) / 2f;
        return threshold < pitch && pitch < 180 - threshold;
    }

    /**
     * 根据起点和终点坐标获取象限
     *
     * @param stratLng
     *         起点经度
     * @param stratLat
     *         起点纬度
     * @param endLng
     *         终点经度
     * @param endLat
     *         终点纬度
     * @return 象限
     */
    private static int getQuadrant(double stratLng, double stratLat, double endLng, double endLat) {

        // Offsets are raw degree differences, with longitude as X and latitude as Y; exact zeros
        // pick the axis cases 5 to 8.
        double offsetX = endLng - stratLng;// X轴偏移量
        double offsetY = endLat - stratLat;// Y轴偏移量

        // 第一象限
        if (offsetX > 0 && offsetY > 0) {
            return 1;
        }
        // 第二象限
        else if (offsetX < 0 && offsetY > 0) {
            return 2;
        }
        // 第三象限
        else if (offsetX < 0 && offsetY < 0) {
            return 3;
        }
        // 第四象限
        else if (offsetX > 0 && offsetY < 0) {
            return 4;
        }
        // Y轴正方向
        else if ((offsetX == 0) && (offsetY > 0)) {
            return 5;
        }
        // Y轴负方向
        else if ((offsetX == 0) && (offsetY < 0)) {
            return 6;
        }
        // X轴正方向
        else if ((offsetX > 0) && (offsetY == 0)) {
            return 7;
        }
        // X轴负方向
        else if ((offsetX < 0) && (offsetY == 0)) {
            return 8;
        }

        // Reached only when both offsets are zero, that is when start equals end.
        return -1;

    }

}
