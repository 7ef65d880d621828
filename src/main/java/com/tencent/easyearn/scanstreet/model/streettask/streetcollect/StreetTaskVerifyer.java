/*
 * Checks a street shot against the road points, the device's current location and the camera
 * orientation angles, returning null on a pass and a message string on a failure. Every public
 * check returns null at once when PoiConstants.getNoCheck() is set. Otherwise it reads the
 * location from EasyEarnLocationManager at call time. Distance limits come from
 * PoiConstants.sStreetTaskRule. Most failures are also sent to LogUploader with the measured
 * distances or angles.
 */
package com.tencent.easyearn.scanstreet.model.streettask.streetcollect;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.ContextHolder;
import android.support.annotation.NonNull;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DistanceInfo;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.streetbasev2.config.PoiConstants;
import com.tencent.easyearn.streetbasev2.controller.log.LogUploader;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreet.ui.streettask.collect.sensor.AngleVerifyResult;
import com.tencent.easyearn.scanstreet.ui.streettask.collect.sensor.SensorAngleVerifyer;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import ralsaRix.roadPicture;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍摄验证
 */
public class StreetTaskVerifyer {


    /**
     * With no pictures yet, the car must be within the start limit of either road endpoint. After
     * that, it must be within the nearest-track limit of the segment between the two road points
     * closest to it.
     */
    public static String verifyShotDistance(String orderId, List<StreetTaskCollectPicDTO> pictures, ArrayList<LatLng> roadPoints) {
        if (PoiConstants.getNoCheck()) {
            return null;
        }
        String result = null;
        // At least two road points are needed to have endpoints or a segment.
        if (ListUtil.isEmpty(roadPoints) || roadPoints.size() < 2) {
            LogUploader.getInstance().submit("扫街拍照失败_距离校验失败", "道路坐标点获取失败");
            result = "道路坐标点获取失败";
        } else {
            LatLng carPoint = new LatLng(EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude(), EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude());
            LatLng startPoint = roadPoints.get(0);
            LatLng endPoint = roadPoints.get(roadPoints.size() - 1);
            if (ListUtil.isEmpty(pictures)) {
                double distance1 = DistanceUtils.getDistance(carPoint.longitude, carPoint.latitude, startPoint.longitude, startPoint.latitude);
                double distance2 = DistanceUtils.getDistance(carPoint.longitude, carPoint.latitude, endPoint.longitude, endPoint.latitude);
                // The shot fails only when both endpoints are beyond the limit. With a 50 m limit,
                // 30 m from the start and 400 m from the end passes.
                if (distance1 > PoiConstants.sStreetTaskRule.getStart_road_track_distance() && distance2 > PoiConstants.sStreetTaskRule.getStart_road_track_distance()) {
                    LogUploader.getInstance().submit("扫街拍照失败_距离校验失败", " 拍摄点距道路起点：" + distance1 + "米，距道路终点：" + distance2 + "米" + "OrderId = " + orderId + " 当前坐标Lat:" + carPoint.latitude + "Lng:" + carPoint.longitude);
                    result = ContextHolder.getAppContext().getString(R.string.scanstree_shot_distance_error);
                }
            } else {
                ArrayList<LatLng> nearestRoadPoints = DistanceUtils.getNearestTwoPoints(carPoint, roadPoints);
                // A null or one-point result fails with its own message instead of the distance
                // error.
                if (nearestRoadPoints != null && nearestRoadPoints.size() != 1) {
                    double distance = DistanceUtils.distanceToSegment(carPoint, nearestRoadPoints.get(0), nearestRoadPoints.get(1));
                    if (distance > PoiConstants.sStreetTaskRule.getNearest_road_track_distance()) {
                        LogUploader.getInstance().submit("扫街拍照失败_距离校验失败", " 拍摄点距道路最近点距离" + distance + "米 OrderId = " + orderId + " 当前坐标Lat: " + carPoint.latitude + "Lng:" + carPoint.longitude);
                        result = ContextHolder.getAppContext().getString(R.string.scanstree_shot_distance_error);
                    }
                } else {
                    result = "获取道路最近点失败";
                }
            }
        }
        return result;
    }

    /**
     * 拍摄点靠近道路校验
     *
     * @param shotPoint 道路坐标点
     * @param distance  校验的距离
     * @return 返回null表示校验通过
     */
    public static String verifyShotNearRoad(ArrayList<LatLng> shotPoint, double distance) {
        if (PoiConstants.getNoCheck()) {
            return null;
        }
        String result = null;
        // A null distance result passes the check. Only a measured distance above the given limit
        // fails.
        DistanceInfo shotFromRoadDis = DistanceUtils.getDistanceInfo(new LatLng(EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude(), EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude()), shotPoint);
        if (shotFromRoadDis != null && shotFromRoadDis.distance > distance) {
            LogUploader.getInstance().submit("扫街异常提交拍照失败", "拍摄点距离街道：" + shotFromRoadDis.distance + " 当前坐标Lat:" + EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude() + "Lng:" + EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude());
            result = ContextHolder.getAppContext().getString(R.string.scanstreet_exception_shot_toast);
        }
        return result;
    }

    /**
     * 拍摄点方向校验
     *
     * @param shotPoint  道路坐标点
     * @param trackPoint 轨迹点
     * @param picture    拍摄的照片
     * @return 返回null表示校验通过
     */
    public static String verifyShotAngle(ArrayList<LatLng> shotPoint, ArrayList<LatLng> trackPoint, roadPicture picture) {
        if (PoiConstants.getNoCheck()) {
            return null;
        }
        String result = null;
        // 传感器校验
        if (picture.camera_azimuth_angle == 0 && picture.camera_roll_angle == 0 && picture.camera_pitch_angle == 0) {
            LogUploader.getInstance().submit("扫街拍照失败_方向角校验失败", ContextHolder.getAppContext().getString(R.string.scanstree_shot_sensor_error));
            result = ContextHolder.getAppContext().getString(R.string.scanstree_shot_sensor_error);
        } else {
            // 求出拍摄点在道路中的角度
            DistanceInfo photoToRoad = DistanceUtils.getDistanceInfo(new LatLng(picture.getLatitude(), picture.getLongitude()), shotPoint);
            if (photoToRoad != null && !isNearAnyTrackPoint(photoToRoad.footPoint, trackPoint)) {
                // Pitch is checked only after the azimuth passes, so at most one angle message is
                // returned.
                AngleVerifyResult azimuthVerifyResult = SensorAngleVerifyer.verifyAzimuth(DistanceUtils.getRoadAngle(photoToRoad, shotPoint), picture.camera_azimuth_angle);
                if (!azimuthVerifyResult.inRange) {
                    LogUploader.getInstance().submit("扫街拍照失败_方向角校验失败", ContextHolder.getAppContext().getString(R.string.scanstree_shot_azimuth_angle_error) + " 当前方向角：" + picture.camera_azimuth_angle + " 道路角度：" + azimuthVerifyResult.angle + " 正确的角区间：" + azimuthVerifyResult.description);
                    result = ContextHolder.getAppContext().getString(R.string.scanstree_shot_azimuth_angle_error);
                } else {
                    boolean pitchangle = SensorAngleVerifyer.verifyPitch(picture.camera_pitch_angle);
                    if (!pitchangle) {
                        LogUploader.getInstance().submit("扫街拍照失败_方向角校验失败", ContextHolder.getAppContext().getString(R.string.scanstree_shot_pitch_angle_error) + " 当前倾斜角：" + picture.camera_pitch_angle);
                        result = ContextHolder.getAppContext().getString(R.string.scanstree_shot_pitch_angle_error);
                    }
                }
            }
        }
        return result;
    }


    /**
     * 任务提交之前，校验当前拍摄照片和行走路线
     */
    public static String verifyTrackSubmit(@NonNull List<StreetTaskCollectPicDTO> pics, @NonNull ArrayList<LatLng> trackRoadPoints) {
        if (PoiConstants.getNoCheck()) {
            return null;
        }
        String result = null;
        // Fewer than two pictures fail before the track is looked at, so the track message appears
        // only once two or more photos exist.
        if (ListUtil.isEmpty(pics) || pics.size() < 2) {
            result = "仅拍摄了一张照片，请继续完成拍摄";
        } else if (ListUtil.isEmpty(trackRoadPoints) || trackRoadPoints.size() < 2) {
            result = ContextHolder.getAppContext().getString(R.string.scanstree_picture_submit_toast_no_track);
        } else {
            // startPoint is the road endpoint farther from the first photo, and endPoint is where
            // the last photo was taken. Their distance is how far that last shot lies from that
            // far end.
            LatLng startPoint = fartherEndpoint(trackRoadPoints, pics);
            roadPicture lastPicEntity = pics.get(pics.size() - 1).getEntity();
            LatLng endPoint = new LatLng(lastPicEntity.getLatitude(), lastPicEntity.getLongitude());

            ArrayList<LatLng> nearestPoints = DistanceUtils.getNearestTwoPoints(endPoint, trackRoadPoints);
            if (!ListUtil.isEmpty(nearestPoints) && nearestPoints.size() >= 2) {
                double toRoad = DistanceUtils.distanceToSegment(endPoint, nearestPoints.get(0), nearestPoints.get(1));
                double toRoadLine = DistanceUtils.distanceToLine(endPoint, nearestPoints.get(0), nearestPoints.get(1));
                double startToEndDistance = DistanceUtils.getDistance(startPoint.longitude, startPoint.latitude, endPoint.longitude, endPoint.latitude);
                // The flag is true when the distance to the far endpoint is within 1 m of the
                // distance to the nearest segment, and the distance to the segment differs by more
                // than 1 m from the distance to its infinite line. Together these place the
                // photo's perpendicular foot outside the segment, with the far endpoint as the
                // closest segment point.
                boolean isOnRoad = Math.abs(startToEndDistance - toRoad) < 1 && Math.abs(toRoad - toRoadLine) > 1;
                // When the flag is true, the overstep limit applies. Otherwise the end-road limit
                // applies: with a 30 m end limit, a last photo 80 m short of the far end fails
                // with the not-finished message.
                if (isOnRoad && (startToEndDistance > PoiConstants.sStreetTaskRule.getOverstep_toad_track_distance())) {
                    LogUploader.getInstance().submit("扫街任务提交失败", "超出道路拍摄范围（道路外） 最后拍摄点与道路终点距离：" + startToEndDistance + "米");
                    result = "已超出拍摄范围，请删除照片";
                } else if (!isOnRoad && startToEndDistance > PoiConstants.sStreetTaskRule.getEnd_road_track_distance()) {
                    LogUploader.getInstance().submit("扫街任务提交失败", "超出道路拍摄范围（道路内） 最后拍摄点与道路终点距离：" + startToEndDistance + "米");
                    result = ContextHolder.getAppContext().getString(R.string.scanstree_picture_submit_toast_not_finish_shot);
                }
            } else {
                result = "计算 最后拍摄点与道路的最近两个点 失败";
            }
        }
        return result;
    }

    /**
     * 求离第一张照片较远的道路端点
     */
    private static LatLng fartherEndpoint(ArrayList<LatLng> trackRoadPoints, List<StreetTaskCollectPicDTO> shootedPictureDTOS) {
        // Uses only the first and last track points. On a tie between the two distances, the end
        // point is returned.
        LatLng trackStartPoint = trackRoadPoints.get(0);
        LatLng trackEndPoint = trackRoadPoints.get(trackRoadPoints.size() - 1);
        roadPicture firstPicEntity = shootedPictureDTOS.get(0).getEntity();
        LatLng firstPicPoint = new LatLng(firstPicEntity.getLatitude(), firstPicEntity.getLongitude());
        double firstToStart = DistanceUtils.getDistance(firstPicPoint.longitude, firstPicPoint.latitude, trackStartPoint.longitude, trackStartPoint.latitude);
        double firstToEnd = DistanceUtils.getDistance(firstPicPoint.longitude, firstPicPoint.latitude, trackEndPoint.longitude, trackEndPoint.latitude);
        return firstToStart <= firstToEnd ? trackEndPoint : trackStartPoint;
    }


    /**
     * Stops at the first track point that DistanceUtils.isNear accepts. An empty list gives false.
     */
    private static boolean isNearAnyTrackPoint(LatLng angle, ArrayList<LatLng> trackPoint) {
        boolean isNearAny = false;
        for (LatLng trackCopy : trackPoint) {
            if (DistanceUtils.isNear(trackCopy, angle)) {
                isNearAny = true;
                break;
            }
        }
        return isNearAny;
    }
}
