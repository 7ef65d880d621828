/*
 * Checks a street-photo collection task against the device position, the road track and the camera
 * sensor angles. Each check returns a tip or status code, and where it shows one it also vibrates,
 * toasts or uploads a log entry. verifyPosition gates each new shot by comparing the current
 * location with the track ends, the last photo and the track itself. verifyDirection checks a
 * captured picture's heading and pitch against the nearest road points. verifyShotFinished decides
 * whether the photo list reaches the far track end. PoiConstants.getNoCheck() and
 * AppInfoUtil.isTestDebug() bypass most checks. Distance limits come from
 * PoiConstants.sStreetTaskRule and StreetLimitConfig.
 */
package com.tencent.easyearn.scanstreetv2.model.streettask.streetcollect;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.beacon.ReportBean;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.AppInfoUtil;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DistanceInfo;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.StreetLimitConfig;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreetv2.service.VibrateSingleton;
import com.tencent.easyearn.scanstreetv2.ui.streettask.collect.sensor.AngleVerifyResult;
import com.tencent.easyearn.scanstreetv2.ui.streettask.collect.sensor.SensorAngleVerifyer;
import com.tencent.easyearn.scanstreetv2.utils.ModuleUtil;
import com.tencent.easyearn.streetbasev2.config.PoiConstants;
import com.tencent.easyearn.streetbasev2.controller.log.LogUploader;
import com.tencent.easyearn.streetbasev2.track.StreetTracker;
import com.tencent.easyearn.streetbasev2.widget.CommonToast;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import ralsaRix.roadPicture;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static helpers and no per-instance state, so every call reads the location and
 * configuration afresh.
 */
public class StreetTaskVerifyer {
    private static final Logger logger = LoggerFactory.getLogger(StreetTaskVerifyer.class);
    private static final String TAG = StreetTaskVerifyer.class.getSimpleName();

    /**
     * Returns null when the check passes or is switched off. Otherwise it returns a message that
     * embeds rangeDistance, for example "...请走到任务位置30.0米内报错" when rangeDistance is 30.
     */
    public static String verifyExceptionFinish(String orderId, ArrayList<LatLng> latLngs, double rangeDistance) {
        if (PoiConstants.getNoCheck()) {
            return null;
        }
        String result = StreetTaskVerifyer.verifyPointToLinkNearestDistance(orderId, latLngs, rangeDistance);
        // The nearest-distance check returns null or "" when it passes and a tip when it fails.
        // Only the fact of failure is used here, and its text is replaced with a message that
        // names the range.
        if (!TextUtils.isEmpty(result)) {
            return "距离过远，无法报错。请走到任务位置" + rangeDistance + "米内报错";
        } else {
            return null;
        }
    }

    /**
     * 验证用户位置和当前任务点的位置
     *
     * @param orderId
     * @param picList
     * @param trackList
     * @return
     */
    public static String verifyPosition(String orderId, List<StreetTaskCollectPicDTO> picList, ArrayList<LatLng> trackList) {
        // Returns null when the shot may be taken and a user-facing tip otherwise. The checks run
        // in order: debug and no-check bypasses, track validity, location fix, then distance rules
        // that depend on how many photos already exist.
        if (AppInfoUtil.isTestDebug()) {
            return null;
        }

        if (PoiConstants.getNoCheck()) {
            return null;
        }
        // An empty track and a one-point track give the same message, because both endpoints and
        // at least one segment are needed below.
        if (ListUtil.isEmpty(trackList)) {
            return trackErr("道路坐标点获取失败");
        }

        if (trackList.size() < 2) {
            return trackErr("道路坐标点获取失败");
        }

        // With no location fix, the location-failure string is returned without the vibration and
        // toast used by the distance failures.
        TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
        if (location == null) {
            return ModuleUtil.getString(R.string.street_loc_failed_tip);
        }

        LatLng currentPosition = new LatLng(
                location.getLatitude(),
                location.getLongitude());

        // The first and last track points are treated as the two possible entry points of the
        // road, since shooting may start from either end.
        LatLng startPosition = trackList.get(0);
        LatLng endPosition = trackList.get(trackList.size() - 1);

        // 如果拍照片数小于等于1，计算与起点和终点的距离
        if (picList.size() <= 1) {
            double disWithStart = DistanceUtils.getDistance(currentPosition.longitude, currentPosition.latitude,
                    startPosition.longitude, startPosition.latitude);
            double disWithEnd = DistanceUtils.getDistance(currentPosition.longitude, currentPosition.latitude,
                    endPosition.longitude, endPosition.latitude);

            // 与起点、终点的距离都超过规定距离，无法开始拍照
            if (disWithStart > PoiConstants.sStreetTaskRule.getStart_road_track_distance() &&
                    disWithEnd > PoiConstants.sStreetTaskRule.getStart_road_track_distance()) {
                // Both distances must exceed the start limit to fail. For example, with a limit of
                // 50 m, 80 m to the start and 500 m to the end fails, but 40 m to the start passes
                // whatever the end distance is.
                logger.debug("OrderId：" + orderId + "WithStart：" + disWithStart + "|WithEnd：" + disWithEnd + "|CurrentLat:" + currentPosition.latitude
                        + "Lng:" + currentPosition.longitude);
                showErrorTip(ModuleUtil.getString(R.string.street_adjust_dis_tip));
                return ModuleUtil.getString(R.string.street_adjust_dis_tip);
            }
        } else {
            // Once two or more photos exist, each new shot is measured against the most recent
            // photo in the list rather than against the track ends.
            StreetTaskCollectPicDTO streetTaskPic = picList.get(picList.size() - 1);
            double disWithLastPic = DistanceUtils.getDistance(currentPosition.longitude, currentPosition.latitude,
                    streetTaskPic.longitude, streetTaskPic.latitude);

            if (disWithLastPic > StreetLimitConfig.getConfigInfo().getPoint_to_point()) {
                logger.debug("CurrentLat:" + currentPosition.latitude + " Lng:" + currentPosition.longitude
                        + " lastLat:" + streetTaskPic.latitude + " lastLng:" + streetTaskPic.longitude + " distance:" + disWithLastPic);
                showErrorTip(ModuleUtil.getString(R.string.street_dis_far_tip));
                return ModuleUtil.getString(R.string.street_dis_far_tip);
            }

            // The shot must also stay near the track as a whole. A failure here returns the
            // adjust-distance tip without vibrating or toasting.
            String result = verifyPointToLinkNearestDistance(orderId, trackList, PoiConstants.sStreetTaskRule.getNearest_road_track_distance());
            if (!TextUtils.isEmpty(result)) {
                return ModuleUtil.getString(R.string.street_adjust_dis_tip);
            }
        }
        return null;
    }


    /**
     * Uploads the message under the distance-check log category and returns the same string, so
     * callers can return it directly as their tip.
     */
    private static String trackErr(String msg) {
        LogUploader.getInstance().submit("扫街拍照距离校验", msg);
        return msg;
    }


    public static void showErrorTip(String toast) {
        showErrorTip(toast, true);
    }

    /**
     * Vibration happens on every call. The toast is shown only when isShowTips is true, so callers
     * can give haptic feedback silently.
     */
    public static void showErrorTip(String toast, boolean isShowTips) {
        VibrateSingleton.startVibrate();
        LogUtil.d(TAG, "the error toast str is: " + toast + ", and is Show Tips: " + isShowTips);
        if (isShowTips) {
            ToastUtil.toastStr(toast);
        }
    }

    /**
     * 校验拍摄开启视频的位置，距离轨迹哪头近，就返回哪个端点
     *
     * @param trackList
     * @return
     */
    public static LatLng verifyStartVideoPos(ArrayList<LatLng> trackList) {
        // A (0, 0) point is returned for the no-check mode, for a track with fewer than two points
        // and for a missing location fix, so callers cannot tell these cases apart.
        if (PoiConstants.getNoCheck()) {
            return new LatLng(0, 0);
        }

        if (trackList.size() < 2) {
            return new LatLng(0, 0);
        }
        TencentLocation tencentLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
        // Without a location fix the same placeholder as for a short track is returned.
        if (tencentLocation == null) {
            return new LatLng(0, 0);
        }
        LatLng currentPos = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());

        // 获得首尾坐标点
        LatLng startPos = trackList.get(0);
        LatLng endPos = trackList.get(trackList.size() - 1);

        // 计算距离首尾的距离。
        double disWithStart = DistanceUtils.getDistance(currentPos.longitude, currentPos.latitude,
                startPos.longitude, startPos.latitude);
        double disWithEnd = DistanceUtils.getDistance(currentPos.longitude, currentPos.latitude,
                endPos.longitude, endPos.latitude);

        // 判断距离
        if (disWithStart < disWithEnd) {
            return startPos;
        } else {
            return endPos;
        }
    }

    /**
     * 计算当前点在轨迹首尾线段上的投影点与对应端点的距离，返回较小值。
     * 判断时取点与线段的投影点，是会出现以下情况：
     * 1. 投影点在线段正中间，此时可获得最短距离
     * 2. 投影点在轨迹线的两个端点延伸处。此时需要在该处找到最近的端点。
     *
     * @param trackList
     * @return 轨迹点少于两个时返回-1
     */
    public static double getMinDisToBothEnd(ArrayList<LatLng> trackList) {
        // Returns 0.0 in test debug builds and -1 when the track is too short or no location is
        // available. Otherwise it returns a distance in the units of DistanceUtils.getDistance.
        if (AppInfoUtil.isTestDebug()) {
            return 0.0;
        }

        if (trackList.size() < 2) {
            return -1;
        }

        // This configured value is only written to the debug log and does not take part in the
        // returned result.
        double minDisToEnd = StreetLimitConfig.getConfigInfo().getDis_start_end();
        TencentLocation tencentLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
        if (tencentLocation == null) {
            return -1;
        }
        LatLng currentPos = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
        LatLng startPos = trackList.get(0);
        LatLng endPos = trackList.get(trackList.size() - 1);
        LogUtil.d(TAG, "the current is: " + currentPos.longitude + "," + currentPos.latitude);
        // The start side uses the first two track points and the end side the last two, each
        // paired with the current position. For a two-point track, both calls use the same segment
        // in opposite directions.
        LatLng startProjectionLatLng = StreetPoint.getProjectionLatLng(trackList.get(0),
                trackList.get(1), currentPos);
        LatLng endProjectionLatLng = StreetPoint.getProjectionLatLng(trackList.get(trackList.size() - 1),
                trackList.get(trackList.size() - 2), currentPos);
        // Each side measures from the track endpoint to the point returned for that side, not from
        // the current position.
        double disWithEnd = DistanceUtils.getDistance(endPos.longitude, endPos.latitude,
                endProjectionLatLng.longitude, endProjectionLatLng.latitude);
        double disWithStart = DistanceUtils.getDistance(startPos.longitude, startPos.latitude,
                startProjectionLatLng.longitude, startProjectionLatLng.latitude);
        logger.debug("the projection distance is: " + disWithEnd + "  " + disWithStart + "  " + minDisToEnd);
        if (disWithEnd < disWithStart) {
            LogUtil.d(TAG, "the projection is: " + startProjectionLatLng.longitude + "," + startProjectionLatLng.latitude);
        } else {
            LogUtil.d(TAG, "the projection is: " + endProjectionLatLng.longitude + "," + endProjectionLatLng.latitude);
        }
        return Math.min(disWithEnd, disWithStart);
    }

    /**
     * 校验当前点到轨迹的最近点的距离是否小于指定的距离
     *
     * @param orderId
     * @param trackList
     * @param distance  距离，单位：米
     * @return 校验通过时为空，否则为提示信息
     */
    public static String verifyPointToLinkNearestDistance(String orderId, ArrayList<LatLng> trackList, double distance) {
        // In test debug and no-check modes an empty string is returned, while a normal pass
        // returns null. Callers must therefore test with TextUtils.isEmpty rather than compare
        // with null.
        if (AppInfoUtil.isTestDebug()) {
            return "";
        }

        if (PoiConstants.getNoCheck()) {
            return "";
        }
        // Both distances start at 0 so that the combined check after the branches cannot fire for
        // branches that set only minDis1. Those branches raise their own alert instead.
        double minDis1 = 0, minDis2 = 0;

        // The position checked is Constants.getLatLng(), not the location manager's current fix
        // used elsewhere in this class.
        if (ListUtil.isEmpty(trackList) ||
                trackList.size() == 1) {
            return "获取道路最近点失败";
        }

        // 需要拿 当前点 与 轨迹线存在的线段进行计算端点到线段的距离
        String alert = null;
        // A two-point track has one segment, so its distance alone decides the alert.
        if (trackList.size() == 2) {
            minDis1 = DistanceUtils.getDistanceOfP2Link(Constants.getLatLng(),
                    trackList.get(0), trackList.get(1));

            if (minDis1 > distance) {
                alert = Constants.APP.getString(R.string.street_shot_distance_error);
            }

        } else if (trackList.size() == 3) {
            // A three-point track has exactly two segments. Both distances are computed and the
            // combined check below fails the shot only when both exceed the limit.
            minDis1 = DistanceUtils.getDistanceOfP2Link(Constants.getLatLng(),
                    trackList.get(0), trackList.get(1));
            minDis2 = DistanceUtils.getDistanceOfP2Link(Constants.getLatLng(),
                    trackList.get(1), trackList.get(2));
        } else {
            // Longer tracks first find the nearest track point and then test only the segments
            // that touch it. This avoids computing every segment, and a null result is treated as
            // a failure.
            DistanceInfo distanceInfo = DistanceUtils.getNearestDistanceInfo(Constants.getLatLng(), trackList);
            if (distanceInfo == null) {
                alert = Constants.APP.getString(R.string.street_shot_distance_error);

            } else if (distanceInfo.index == 0) {
                minDis1 = DistanceUtils.getDistanceOfP2Link(Constants.getLatLng(),
                        distanceInfo.latLng, trackList.get(distanceInfo.index + 1));

                if (minDis1 > distance) {
                    alert = Constants.APP.getString(R.string.street_shot_distance_error);
                }

            } else if (distanceInfo.index == trackList.size() - 1) {
                minDis1 = DistanceUtils.getDistanceOfP2Link(Constants.getLatLng(),
                        distanceInfo.latLng, trackList.get(distanceInfo.index - 1));

                if (minDis1 > distance) {
                    alert = Constants.APP.getString(R.string.street_shot_distance_error);
                }

            } else {
                // An interior nearest point touches two segments, so the point passes if either
                // adjacent segment is within the limit.
                minDis1 = DistanceUtils.getDistanceOfP2Link(Constants.getLatLng(),
                        distanceInfo.latLng, trackList.get(distanceInfo.index + 1));
                minDis2 = DistanceUtils.getDistanceOfP2Link(Constants.getLatLng(),
                        distanceInfo.latLng, trackList.get(distanceInfo.index - 1));
            }
        }

        // For example, with a limit of 20 m, distances of 35 m and 12 m pass because 12 is within
        // the limit, while 35 m and 25 m fail.
        if (TextUtils.isEmpty(alert) &&
                minDis1 > distance &&
                minDis2 > distance) {
            alert = Constants.APP.getString(R.string.street_shot_distance_error);
        }

        logger.debug("verifyPointToLinkNearestDistance: \n" +
                "|OrderId：" + orderId + "\n" +
                "|Distance1：" + minDis1 + "\n" +
                "|Distance2：" + minDis2 + "\n" +
                "|LatLng:" + Constants.getLatLng().latitude + "," + Constants.getLatLng().longitude + "\n" +
                "|distanceLimit：" + distance
        );
        return alert;
    }

    /**
     * 计算指定点到轨迹最近线段的距离
     *
     * @param currentPoint
     * @param trackList
     * @param distanceLimit 距离，单位：米
     * @return 距离，计算失败或超出限制时返回-1
     */
    public static int getPointToLinkNearestDistance(LatLng currentPoint, ArrayList<LatLng> trackList, double distanceLimit) {
        // Same segment selection as verifyPointToLinkNearestDistance but for a given point,
        // returning the passing distance truncated to an int or -1. For example, on a three-point
        // track with segment distances of 12.7 and 30.0 and a limit of 20, it returns 12.
        double minDis1 = 0, minDis2 = Double.MAX_VALUE;

        if (ListUtil.isEmpty(trackList) ||
                trackList.size() == 1) {
            Log.e("Distance", "获取道路最近点失败");
            return -1;
        }

        // 需要拿 当前点 与 轨迹线存在的线段进行计算端点到线段的距离
        String alert = null;
        // The message text is built only to mark failure and for the error log. It is never
        // returned.
        if (trackList.size() == 2) {
            minDis1 = DistanceUtils.getDistanceOfP2Link(currentPoint,
                    trackList.get(0), trackList.get(1));

            if (minDis1 > distanceLimit) {
                alert = Constants.APP.getString(R.string.street_shot_distance_error);
            }

        } else if (trackList.size() == 3) {
            minDis1 = DistanceUtils.getDistanceOfP2Link(currentPoint,
                    trackList.get(0), trackList.get(1));
            minDis2 = DistanceUtils.getDistanceOfP2Link(currentPoint,
                    trackList.get(1), trackList.get(2));
        } else {
            // An index of 0 or the last index has only one neighbouring segment, so minDis2 keeps
            // Double.MAX_VALUE there and the combined check below cannot fail those cases by
            // itself.
            DistanceInfo distanceInfo = DistanceUtils.getNearestDistanceInfo(currentPoint, trackList);

            if (distanceInfo == null) {
                alert = Constants.APP.getString(R.string.street_shot_distance_error);

            } else if (distanceInfo.index == 0) {
                minDis1 = DistanceUtils.getDistanceOfP2Link(currentPoint,
                        distanceInfo.latLng, trackList.get(distanceInfo.index + 1));

                if (minDis1 > distanceLimit) {
                    alert = Constants.APP.getString(R.string.street_shot_distance_error);
                }

            } else if (distanceInfo.index == trackList.size() - 1) {
                minDis1 = DistanceUtils.getDistanceOfP2Link(currentPoint,
                        distanceInfo.latLng, trackList.get(distanceInfo.index - 1));

                if (minDis1 > distanceLimit) {
                    alert = Constants.APP.getString(R.string.street_shot_distance_error);
                }

            } else {
                minDis1 = DistanceUtils.getDistanceOfP2Link(currentPoint,
                        distanceInfo.latLng, trackList.get(distanceInfo.index + 1));
                minDis2 = DistanceUtils.getDistanceOfP2Link(currentPoint,
                        distanceInfo.latLng, trackList.get(distanceInfo.index - 1));
            }
        }

        if (TextUtils.isEmpty(alert) &&
                minDis1 > distanceLimit &&
                minDis2 > distanceLimit) {
            alert = Constants.APP.getString(R.string.street_shot_distance_error);
        }

        // An untouched minDis2 stays at its maximum, so a passing single-segment case returns
        // minDis1; any alert turns the result into -1.
        if (TextUtils.isEmpty(alert)) {
            return (int) Math.min(minDis1, minDis2);
        } else {
            Log.e("Distance", alert);
            return -1;
        }
    }

    /**
     * 校验方向角是否正确
     *
     * @param roadPointList
     * @param trackList
     * @param road_pic
     * @return 0:校验通过 1:无法获取拍摄点在道路上的最近点
     * 2:无法获取经纬度坐标点 4:方向错误，提示向右 5:方向错误，提示向左 6:传感器数据异常或倾斜角错误
     */
    public static int verifyDirection(ArrayList<LatLng> roadPointList, ArrayList<LatLng> trackList, roadPicture road_pic) {

        // A zero latitude or longitude is treated as a missing fix. It returns code 2 before any
        // sensor or road data is examined.
        if (road_pic.getLatitude() == 0.0 || road_pic.getLongitude() == 0.0) {
            LogUploader.getInstance().submit("扫街拍照方向校验", "无法获取经纬度坐标");
            CommonToast.showTxtToast(Constants.APP.getString(R.string.street_take_photo_verify_no_lnglat));
            return 2;
        }


        // 传感器角度全为0时视为数据异常
        if (road_pic.camera_azimuth_angle == 0 &&
                road_pic.camera_roll_angle == 0 &&
                road_pic.camera_pitch_angle == 0) {

            // The all-zero sensor case is reported to beacon statistics as well as to the log
            // upload. A failing pitch check later returns the same code 6 but without a toast or
            // beacon report.
            BeaconReporter.report(ReportBean.getInstance("street_sensor_invalid", "扫街传感器异常数据统计"));

            LogUploader.getInstance().submit("扫街拍照方向校验", "无法获取拍摄方向");
            CommonToast.showTxtToast(Constants.APP.getString(R.string.street_shot_sensor_error));
            return 6;
        }

        // 1. 获取拍摄点在道路上的最近点
        DistanceInfo distanceInfo = DistanceUtils.getNearestDistanceInfo(
                new LatLng(road_pic.getLatitude(), road_pic.getLongitude()), roadPointList);

        // 如果距离不合法，不进行校验
        if (distanceInfo == null) {
            return 1;
        }

        // If the nearest road point matches a track point, the picture is accepted with code 0 and
        // no heading or pitch check is made.
        if (noCheck(distanceInfo.latLng, trackList)) {
            return 0;
        }

        // 2. 检测角度
        AngleVerifyResult angleVerifyResult = SensorAngleVerifyer.verifyAzimuthAngle2(
                DistanceUtils.getNearestPointTwoSidePoints(distanceInfo, roadPointList),
                road_pic.camera_azimuth_angle);
        if (!angleVerifyResult.isSuccess) {
            showErrorTip(ModuleUtil.getString(R.string.street_error_angle_tip));
            // The captured heading is compared with both ends of the accepted interval to choose
            // which way the user should turn.
            double disToStart = getIncludedAngle(angleVerifyResult.startInterval, road_pic.camera_azimuth_angle);
            double disToEnd = getIncludedAngle(angleVerifyResult.endInterval, road_pic.camera_azimuth_angle);
            // A tie counts as closer to the interval start and gives code 4 (turn right). For
            // example, an interval of 20 to 80 with heading 350 gives 30 to the start and 90 to
            // the end, so code 4 is returned.
            if (Math.min(disToStart, disToEnd) == disToStart) {
                LogUploader.getInstance().submit("扫街拍照方向校验", "方向错误|当前方向:" + road_pic.camera_azimuth_angle +
                        "|提示向右|正确区间:" + angleVerifyResult.correctInterval + "|道路角度:" + angleVerifyResult.roadAzimuthAngle);
                return 4;
            } else {
                LogUploader.getInstance().submit("扫街拍照方向校验", "方向错误|当前方向:" + road_pic.camera_azimuth_angle +
                        "|提示向左|正确区间:" + angleVerifyResult.correctInterval + "|道路角度:" + angleVerifyResult.roadAzimuthAngle);
                return 5;
            }
        }

        // 检测当前倾斜角
        if (!SensorAngleVerifyer.verifyPitchAngle(road_pic.camera_pitch_angle)) {
            LogUploader.getInstance().submit("扫街拍照方向校验", "角度错误|当前倾斜角:" + road_pic.camera_pitch_angle);
            return 6;
        }
        return 0;
    }

    /**
     * 判断当前拍摄点是否和轨迹上的某坐标点相同。
     *
     * @param latLng
     * @param trackList
     * @return
     */
    private static boolean noCheck(LatLng latLng, ArrayList<LatLng> trackList) {

        // 与轨迹点重合时跳过方向校验
        for (LatLng pos : trackList) {
            // The first matching track point ends the loop. An empty track list returns false, so
            // the direction check then runs.
            if (DistanceUtils.isSamePosition(pos, latLng)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the smaller angle between two headings in degrees, in the range 0 to 180 for inputs
     * within 0 to 360. For example, 350 and 10 differ by 340, which becomes 360 - 340 = 20.
     */
    private static double getIncludedAngle(double num1, double num2) {
        double value = Math.abs(num1 - num2);
        if (value > 180) {
            return 360 - value;
        } else {
            return value;
        }
    }

    /**
     * 判断拍摄任务是否完成
     * 判断标准：1.至少拍摄两张
     * 2.判断最后拍摄点与道路终点的距离是否在规定范围内
     *
     * @param picList
     * @param trackList
     * @return
     */
    public static String verifyShotFinished(List<StreetTaskCollectPicDTO> picList, ArrayList<LatLng> trackList) {

        // Returns null when the task may be submitted, or else a tip. Each failing branch also
        // reports a tracker event that tells which rule failed.
        if (PoiConstants.getNoCheck()) {
            return null;
        }

        // Fewer than two photos always blocks submission, before the track is even looked at.
        if (ListUtil.isEmpty(picList) || picList.size() < 2) {
            StreetTracker.Verifyer.reportStreetPic();
            return "请继续拍摄";
        }

        if (ListUtil.isEmpty(trackList) || trackList.size() < 2) {
            StreetTracker.Verifyer.reportStreetTrack();
            return Constants.APP.getString(R.string.street_picture_submit_toast_no_track);
        }

        // The road end is chosen by the first photo, so the task direction follows where shooting
        // began.
        LatLng endPostion = getEndRoadTrack(trackList, picList);
        LatLng finalShotPostion = new LatLng(picList.get(picList.size() - 1).latitude,
                picList.get(picList.size() - 1).longitude);

        // 取最后拍摄点在轨迹上最近的两个点
        ArrayList<LatLng> latLngs = DistanceUtils.getNearestPoints(finalShotPostion, trackList);
        if (ListUtil.isEmpty(latLngs) || latLngs.size() < 2) {
            StreetTracker.Verifyer.reportStreetCalculateError();
            return "计算 最后拍摄点与道路的最近两个点 失败";
        }

        // Three measures are taken from the last photo: the distance to the segment between its
        // two nearest track points, the distance to the line through them, and the straight
        // distance to the road end.
        double finalDis = DistanceUtils.getDistanceOfP2Link(finalShotPostion, latLngs.get(0), latLngs.get(1));
        double finalDisWithPoint = DistanceUtils.getDistanceOfP2Line(finalShotPostion, latLngs.get(0), latLngs.get(1));
        double disWithEndPos = DistanceUtils.getDistance(endPostion.longitude, endPostion.latitude,
                finalShotPostion.longitude, finalShotPostion.latitude);

        // 判断的是相对路线的偏移
        if (Math.abs(disWithEndPos - finalDis) < 1 &&
                Math.abs(finalDis - finalDisWithPoint) > 1 &&
                disWithEndPos > PoiConstants.sStreetTaskRule.getOverstep_toad_track_distance()) {

            //超出拍摄范围（道路外）
            LogUploader.getInstance().submit("扫街任务提交失败", "超出道路拍摄范围（道路外） 最后拍摄点与道路终点距离：" + disWithEndPos + "米");
            StreetTracker.Verifyer.reportStreetDisEndDelete();
            return "已超出拍摄范围，请删除照片";
        }

        // Otherwise a last photo still too far from the road end means the road is not finished,
        // and the user is told to keep shooting rather than to delete.
        if (disWithEndPos > PoiConstants.sStreetTaskRule.getEnd_road_track_distance()) {
            //超出拍摄范围（道路内）
            LogUploader.getInstance().submit("扫街任务提交失败", "超出道路拍摄范围（道路内） 最后拍摄点与道路终点距离：" + disWithEndPos + "米");
            StreetTracker.Verifyer.reportStreetDisEndContinue();
            return Constants.APP.getString(R.string.street_picture_submit_toast_not_finish_shot);
        }

        return null;
    }

    /**
     * 获取道路终点：离第一张照片较远的轨迹端点
     *
     * @param trackList
     * @param picList
     * @return
     */
    private static LatLng getEndRoadTrack(ArrayList<LatLng> trackList, List<StreetTaskCollectPicDTO> picList) {
        // Both lists must hold at least one item. verifyShotFinished ensures this by checking them
        // before the call.
        LatLng firstLatLng = trackList.get(0);
        LatLng endLatLng = trackList.get(trackList.size() - 1);
        LatLng firstPicLatLng = new LatLng(picList.get(0).latitude, picList.get(0).longitude);
        double distance1 = DistanceUtils.getDistance(firstPicLatLng.longitude, firstPicLatLng.latitude,
                firstLatLng.longitude, firstLatLng.latitude);
        double distance2 = DistanceUtils.getDistance(firstPicLatLng.longitude, firstPicLatLng.latitude,
                endLatLng.longitude, endLatLng.latitude);
        // The endpoint farther from the first photo is returned, with a tie giving the last track
        // point. For example, a first photo 10 m from the track start and 300 m from its end gives
        // the last track point.
        if (distance1 <= distance2) {
            return endLatLng;
        } else {
            return firstLatLng;
        }
    }
}
