/*
 * Decides whether a device heading in degrees, and separately a pitch angle, falls inside the
 * range allowed for a road segment between two coordinates. Both azimuth checks follow the same
 * path. getQuadrant classifies the segment's longitude and latitude change into one of eight
 * direction cases, and getTwoPointAngle gives the segment's angle from the north–south axis. A
 * window is then built from that angle, with its width set by the task rule's azimuth interval,
 * and tested with strict bounds. The outcome is returned in a new AngleVerifyResult.
 * verifyAzimuthAngle2 places its windows 90 degrees lower than verifyAzimuthAngle and also fills
 * startInterval and endInterval. verifyPitchAngle is an independent symmetric window around 90
 * degrees.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.collect.sensor;

import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.streetbasev2.config.PoiConstants;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

/**
 *  判断收集人员方向角校验器
 *      说明:
 *          校验步骤:
 *              第一步: 获取图片方向角和道路方位角夹角角度
 *              第二步: 判断收集人员方向角落在哪个夹角范围
 *              第三步: 校验
 */

public class SensorAngleVerifyer {

    /**
     * 判断方向角是否合法
     *
     * @param to 终点
     * @param from 起点, 为空时返回null
     * @param azimuthAngle 方向角
     * @return 校验结果
     */
    public static AngleVerifyResult verifyAzimuthAngle(LatLng to, LatLng from, float azimuthAngle) {
        // Only the start point is checked here; the result is null rather than a failed
        // AngleVerifyResult.
        if (from == null) {
            return null;
        }

        // The margin is half of what remains of 180 degrees after the rule's interval, so the
        // window is exactly the interval wide; an interval of 120 gives a margin of 30.
        double azimuth = 180 - PoiConstants.sStreetTaskRule.getAzimuth_angle_interval();
        azimuth /= 2;
        AngleVerifyResult result = new AngleVerifyResult();
        // 拿到当前点所在象限
        result.quadrant = getQuadrant(from.longitude, from.latitude, to.longitude, to.latitude);
        // 拿到道路夹角
        result.roadAzimuthAngle = getTwoPointAngle(from.longitude, from.latitude, to.longitude, to.latitude);

        double roadAzimuthAngle = result.roadAzimuthAngle;
        switch (result.quadrant) {
            case 1: {
                // With a road angle of 40 and a margin of 30, the accepted headings lie strictly
                // between 160 and 280.
                double start = roadAzimuthAngle + 90 + azimuth;
                double end = roadAzimuthAngle + 270 - azimuth;
                result.correctInterval = start + "°~" + end + "°";
                if (start < azimuthAngle && azimuthAngle < end) {
                    // 成功
                    result.isSuccess = true;
                }
                break;
            }
            case 2: {
                // The test uses end minus the margin as its upper bound, while correctInterval
                // shows end itself; with road 40 and margin 30, the test accepts 80 to 200 and the
                // text reads 80°~230°.
                double start = 90 - roadAzimuthAngle + azimuth;
                double end = 270 - roadAzimuthAngle;
                result.correctInterval = start + "°~" + end + "°";
                if (start < azimuthAngle && azimuthAngle < end - azimuth) {
                    // 成功
                    result.isSuccess = true;
                }
                break;
            }
            case 3: {
                // This window wraps past north; with road 40 and margin 30, it accepts 0 to 100
                // and 340 to 360.
                double end = roadAzimuthAngle + 90 - azimuth;
                double start = roadAzimuthAngle + 270 + azimuth;
                result.correctInterval = "0°~" + end + "°" + " && " + start + "°~360°";
                if ((0 < azimuthAngle && azimuthAngle < end) || (start < azimuthAngle && azimuthAngle < 360)) {
                    // 成功
                    result.isSuccess = true;
                }
                break;
            }
            case 4: {
                double end = 90 - roadAzimuthAngle - azimuth;
                double start = 270 - roadAzimuthAngle + azimuth;
                result.correctInterval = "0°~" + end + "°" + " && " + start + "°~360°";
                if ((0 < azimuthAngle && azimuthAngle < end) || (start < azimuthAngle && azimuthAngle < 360)) {
                    // 成功
                    result.isSuccess = true;
                }
                break;
            }
            // Cases 5 to 8 are segments along one axis. Their fixed 180-degree windows ignore both
            // the margin and the road angle.
            case 5:
                // x=0 , y>0
                if (90 < azimuthAngle && azimuthAngle < 270) {
                    // 成功
                    result.isSuccess = true;
                }
                break;
            case 6:
                // x=0 , y<0
                if ((0 < azimuthAngle && azimuthAngle < 90) || (270 < azimuthAngle && azimuthAngle < 360)) {
                    // 成功
                    result.isSuccess = true;
                }
                break;
            case 7:
                // x>0 , y=0
                if (0 < azimuthAngle && azimuthAngle < 180) {
                    // 成功
                    result.isSuccess = true;
                }
                break;
            case 8:
                // x<0 , y=0
                if (180 < azimuthAngle && azimuthAngle < 360) {
                    // 成功
                    result.isSuccess = true;
                }
                break;
            // When the two points coincide, getQuadrant returns -1, and isSuccess stays false with
            // correctInterval left null.
            default:
                break;
        }

        return result;
    }


    /**
     * 根据两点连线校验方向角
     * @param latLngs 起点和终点
     * @param from 方向角
     * @return 校验结果
     */
    public static AngleVerifyResult verifyAzimuthAngle2(ArrayList<LatLng> latLngs, float from) {
        // latLngs must hold at least two points: index 0 is the start and index 1 is the end.
        // Unlike verifyAzimuthAngle, a missing point is not checked for here.
        double azimuth = 180 - PoiConstants.sStreetTaskRule.getAzimuth_angle_interval();
        azimuth /= 2;
        AngleVerifyResult result = new AngleVerifyResult();
        result.quadrant = getQuadrant(latLngs.get(0).longitude, latLngs.get(0).latitude, latLngs.get(1).longitude, latLngs.get(1).latitude);
        result.roadAzimuthAngle = getTwoPointAngle(latLngs.get(0).longitude, latLngs.get(0).latitude, latLngs.get(1).longitude, latLngs.get(1).latitude);

        double roadAzimuthAngle = result.roadAzimuthAngle;
        switch (result.quadrant) {
            case 1:
                // With a road angle of 40 and a margin of 30, the bounds are 70 and 190.
                result.startInterval = roadAzimuthAngle + azimuth;
                result.endInterval = roadAzimuthAngle + 180 - azimuth;
                result.correctInterval = result.startInterval + "°~" + result.endInterval + "°";
                if (result.startInterval < from && from < result.endInterval) {
                    // 成功
                    result.isSuccess = true;
                }
                break;
            case 2:
                // Wraps past north; with road 40 and margin 30, startInterval is 350 and
                // endInterval is 110, so it accepts 350 to 360 or 0 to 110.
                result.startInterval = 360 - roadAzimuthAngle + azimuth;
                result.endInterval = 180 - roadAzimuthAngle - azimuth;
                result.correctInterval = "0°~" + result.endInterval + "°&&" + result.startInterval + "°~360°";
                if ((result.startInterval < from && from<360) || (0 < from && from < result.endInterval)) {
                    // 成功
                    result.isSuccess = true;
                }
                break;
            case 3:
                // Wraps past north; with road 40 and margin 30, startInterval is 250 and
                // endInterval is 10.
                result.startInterval = 180 + roadAzimuthAngle + azimuth;
                result.endInterval = roadAzimuthAngle - azimuth;
                result.correctInterval = result.startInterval + "°~360°&&0°~" + result.endInterval;
                if ((result.startInterval < from && from<360) || (0 < from && from < result.endInterval)) {
                    // 成功
                    result.isSuccess = true;
                }
                break;
            case 4:
                // With road 40 and margin 30, the window is 170 to 290.
                result.startInterval = 180 - roadAzimuthAngle + azimuth;
                result.endInterval = 360 - roadAzimuthAngle - azimuth;
                result.correctInterval = result.startInterval + "°~" + result.endInterval + "°";
                if (result.startInterval < from && from < result.endInterval) {
                    // 成功
                    result.isSuccess = true;
                }
                break;
            case 5:
                result.startInterval = 0;
                result.endInterval = 180;
                result.correctInterval ="0°~180°";
                // x=0 , y>0
                if (0 < from && from < 180) {
                    // 成功
                    result.isSuccess = true;
                }
                break;
            case 6:
                result.startInterval = 180;
                result.endInterval = 360;
                result.correctInterval ="180°~360°";
                // x=0 , y<0
                if (180 < from && from < 360) {
                    // 成功
                    result.isSuccess = true;
                }
                break;
            case 7:
                result.startInterval = 90;
                result.endInterval = 270;
                result.correctInterval ="90°~270°";
                // x>0, y=0
                if (90 < from && from < 270) {
                    // 成功
                    result.isSuccess = true;
                }
                break;
            case 8:
                // startInterval is larger than endInterval here, because the window crosses 0
                // degrees.
                result.startInterval = 270;
                result.endInterval = 90;
                result.correctInterval ="0°~90° && 270°~360°";
                // y=0 , x<0
                if ((0 < from && from < 90) || (270 < from && from < 360)) {
                    // 成功
                    result.isSuccess = true;
                }
                break;
            default:
                break;
        }

        return result;

    }

    /**
     * @param pitchAngle 俯仰角数据
     * @return 是否俯仰角正确
     */
    public static boolean verifyPitchAngle(float pitchAngle) {
        // 俯仰角夹角值
        float safeValue =(180 - PoiConstants.sStreetTaskRule.getPitch_angle_interval()) / 2f;
        boolean result = false;
        // With a pitch interval of 60, safeValue is 60 and only pitches strictly between 60 and
        // 120 pass; the window is always centred on 90.
        if (safeValue < pitchAngle && pitchAngle < (180 - safeValue)) {
            result = true;
        }
        return result;
    }

    /**
     * 通过两点坐标的经纬度弧度计算方位角或者偏离正北方的夹角
     */
    private static double getTwoPointAngle(double x1, double y1, double x2, double y2) {
        // Y1 is the distance between the two longitudes, measured along the end point's latitude,
        // and X1 is the full distance between the points.
        double Y1 = DistanceUtils.getDistance(x1, y2, x2, y2);
        double X1 = DistanceUtils.getDistance(x1, y1, x2, y2);
        // The ratio gives an angle between 0 and 90 degrees whatever the direction, which is why
        // getQuadrant is needed to place it; identical points make the ratio 0/0 and the result
        // NaN.
        double radian = Math.asin(Y1 / X1);
        return Math.toDegrees(radian);
    }

    /**
     * x is the change in longitude and y the change in latitude from start to end. Values 1 to 4
     * are the quadrants, 5 to 8 the four axis directions, and -1 means the points are the same.
     */
    private static int getQuadrant(double x1, double y1, double x2, double y2) {
        double x = x2 - x1;
        double y = y2 - y1;
        if (x > 0 && y > 0) {
            // 一象限
            return 1;
        } else if (x < 0 && y > 0) {
            // 二象限
            return 2;
        } else if (x < 0 && y < 0) {
            // 三象限
            return 3;
        } else if (x > 0 && y < 0) {
            // 四象限
            return 4;
        } else if (x == 0 && y > 0) {
            return 5;
        } else if (x == 0 && y < 0) {
            return 6;
        } else if (x > 0 && y == 0) {
            return 7;
        } else if (x < 0 && y == 0) {
            return 8;
        } else {
            return -1;
        }
    }
}
