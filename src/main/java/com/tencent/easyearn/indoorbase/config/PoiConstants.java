/*
 * Holds shared constants for indoor, street and POI collection, plus the current task rules kept
 * as mutable statics. When the class loads, the static block reads the app version and restores
 * each rule object from local storage. It then fills any rule that is still null with built-in
 * defaults, so after initialisation none of the four rule fields is null. PoiImpl may later
 * overwrite these fields with server values. Two helpers derive an order id from a media file path
 * and build a new media file path under an order's directory.
 */
package com.tencent.easyearn.indoorbase.config;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.indoorbase.utils.StorageUtil;

import ralsaRix.commonConfig;
import ralsaRix.poirspRule;
import ralsaRix.roadNotAvailableReason;
import ralsaRix.roadrspRule;
import ralsaRix.shineiNotAvailableReason;
import ralsaRix.shineirspRule;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 室内采集内的常量
 */
public class PoiConstants {

    public static final String INFO_COLLECT_HELP_CENTER = "/helper/poiCollectionPhoto.html";

    public static final String BUILDING_COLLECT_HELP = "http://helpcenter.example/helper/standardXz.html";

    public static final String INDOOR_TASK_GUIDE_DEMO = "http://helpcenter.example/helper/planExamples.html";

    public static final String INDOOR_TASK_FIRE_DEMO = "http://helpcenter.example/helper/FireExamples.html";

    public static final String INFO_SHOP_INPUT_CENTER = "http://helpcenter.example/helper/shotSpecification.html";

    public static final String INDOOR_AREAN_INFO = "http://helpcenter.example/helper/shineiHelp.html";

    public static final String INDOOR_TASK_RECEIVE_CENTER = "http://helpcenter.example/helper/shineiCollection.html";

    public static final String DIVIDE_HELP_URL = "http://helpcenter.example/helper/saojieLeave.html";

    public static final String TASK_REVIEW_HELP_CENTER = "/helper/poiCollectionOperation.html";

    public static final int SHOW_POI_NUM = 50;                      //返回POI显示的最大数量

    public final static String POI_PHOTO_SUFFIX = ".jpg";

    public final static String POI_VIDEO_SUFFIX = ".mp4";

    public final static String POI_MEDIA_FILE_TIME_NAME_FORMAT = "yyyyMMddHHmmssSSS";

    /**
     * Filled by the static block below; PoiImpl replaces all four rule fields when the server
     * configuration arrives.
     */
    public static shineirspRule sIndoorTaskRule;
    public static roadrspRule sStreetTaskRule;
    public static poirspRule sPoiTaskRule;

    public static commonConfig sCommonConfig;

    public static int SAVE_OR_SUBMIT_DISTANCE_RESTRICTION = 200;

    public static int CHALLENGE_COLLECT_DISTANCE_RESTRICTION = 150;

    public static String sDeviceId;

    /**
     * Assigned false before the static block runs, so the storage restore below always executes
     * during class initialisation.
     */
    public static boolean sNoCheck = false;

    public static String APP_VERSION_NAME;

    static {
        try {
            // Constants.APP must already be set when this class is first used. Any failure here is
            // caught and leaves APP_VERSION_NAME null.
            PackageInfo info = Constants.APP.getPackageManager().getPackageInfo(Constants.APP.getPackageName(), 0);
            APP_VERSION_NAME = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The null checks below supply a default for any rule that this restore leaves null.
        if (!sNoCheck) {
            StorageUtil mStorageUtil = new StorageUtil(Constants.APP);
            sIndoorTaskRule = mStorageUtil.get(shineirspRule.class);
            sStreetTaskRule = mStorageUtil.get(roadrspRule.class);
            sCommonConfig = mStorageUtil.get(commonConfig.class);
            sPoiTaskRule = mStorageUtil.get(poirspRule.class);
        }
        // The default indoor rule has three reasons a floor cannot be entered, three reasons shops
        // are not visible, four reasons a building cannot be collected, six POI types and a list
        // of floors.
        if (sIndoorTaskRule == null) {
            ArrayList<shineiNotAvailableReason> unEnterLayerReazons = new ArrayList<shineiNotAvailableReason>();
            unEnterLayerReazons.add(new shineiNotAvailableReason(1, "此层装修/关闭，无法进入", 0.0, 0, ""));
            unEnterLayerReazons.add(new shineiNotAvailableReason(2, "此层结构变化过大", 0.0, 0, ""));
            unEnterLayerReazons.add(new shineiNotAvailableReason(3, "其他原因", 0.0, 0, ""));

            ArrayList<shineiNotAvailableReason> shopNotVisibleReasons = new ArrayList<shineiNotAvailableReason>();
            shopNotVisibleReasons.add(new shineiNotAvailableReason(1, "大厦装修/关闭，无法进入", 10.0, 1, ""));
            shopNotVisibleReasons.add(new shineiNotAvailableReason(2, "大厦店铺变化过大", 5.0, 1, ""));
            shopNotVisibleReasons.add(new shineiNotAvailableReason(3, "其他原因", 0.0, 1, ""));

            ArrayList<shineiNotAvailableReason> buildingNotExistReasons = new ArrayList<shineiNotAvailableReason>();
            buildingNotExistReasons.add(new shineiNotAvailableReason(1, "建筑物不存在", 1.5, 0, ""));
            buildingNotExistReasons.add(new shineiNotAvailableReason(2, "现场无结构图", 1.5, 0, ""));
            buildingNotExistReasons.add(new shineiNotAvailableReason(3, "无法进入采集", 1.5, 0, ""));
            buildingNotExistReasons.add(new shineiNotAvailableReason(4, "其他", 1.5, 0, ""));
            ArrayList<String> poiTypes = new ArrayList<String>();
            poiTypes.add("景点");
            poiTypes.add("卫生间");
            poiTypes.add("出入口");
            poiTypes.add("服务点");
            poiTypes.add("餐饮");
            poiTypes.add("商场");

            ArrayList<String> floorTypes = new ArrayList<String>();
            floorTypes.add("其他");
            floorTypes.add("B4");
            floorTypes.add("B3");
            floorTypes.add("B2");
            floorTypes.add("B1");
            // i runs 0 to 29, so this appends F1 through F30 and floorTypes ends with 35 entries:
            // 其他, B4 to B1, then F1 to F30.
            for (int i = 0; i < 30; i++) {
                floorTypes.add("F" + (i + 1));
            }

            sIndoorTaskRule = new shineirspRule(150.0f, 1.0f, unEnterLayerReazons, shopNotVisibleReasons, poiTypes,
                    buildingNotExistReasons, floorTypes);
        }
        // The default POI rule is built from the single value 200.
        if (sPoiTaskRule == null) {
            sPoiTaskRule = new poirspRule(200);
        }
        // The default street rule has three not-available reasons plus fixed angle, distance,
        // stitching and camera-spacing values, set one by one.
        if (sStreetTaskRule == null) {
            ArrayList<roadNotAvailableReason> sRoadNotAvailableReasonArrayList =
                    new ArrayList<roadNotAvailableReason>();
            sRoadNotAvailableReasonArrayList.add(new roadNotAvailableReason(1, "整条路无法拍摄"));
            sRoadNotAvailableReasonArrayList.add(new roadNotAvailableReason(2, "前方施工，无法继续"));
            sRoadNotAvailableReasonArrayList.add(new roadNotAvailableReason(3, "路被墙截断，无法继续"));
            sStreetTaskRule = new roadrspRule();
            sStreetTaskRule.setAzimuth_angle_interval(180.0f);
            sStreetTaskRule.setPitch_angle_interval(120.0f);
            sStreetTaskRule.setNearest_road_track_distance(100.0);
            sStreetTaskRule.setStart_road_track_distance(100.0);
            sStreetTaskRule.setEnd_road_track_distance(100.0);
            sStreetTaskRule.setOrc_available(0);
            sStreetTaskRule.setOverstep_toad_track_distance(150.0);
            sStreetTaskRule.setReasonList(sRoadNotAvailableReasonArrayList);
            sStreetTaskRule.setStitch_ratio_standard(30);
            sStreetTaskRule.setStitch_ratio_warning(40);
            sStreetTaskRule.setStitch_available(false);
            sStreetTaskRule.setPacket_shoot_error_distance(300.0);
            sStreetTaskRule.setCamera_interval_distance(30.0);
        }
        // The default common config is built from three fixed flags.
        if (sCommonConfig == null) {
            sCommonConfig = new commonConfig(true, false, true);
        }
    }

    public static final int TASK_LOCK_ERROR_NOT_CORE = 101;

    public static final int TASK_LOCK_ERROR_LOW_VERSION = 102;

    public static final int TASK_LOCK_ERROR_NO_COLLECTION = 201;

    /**
     * Takes the last path segment without its extension as the order id, so "/x/y/123.jpg" gives
     * "123"; null or empty input gives null. The path needs a '.' after its last '/', otherwise
     * substring gets an end index before its start and throws.
     */
    public static String getOrderIdByFilePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
    }

    public static String generateMediaFilePath(String orderId, String timeFormat, String suffix) {
        // The order's directory is created with its parents when missing; if it neither exists nor
        // can be created, the method returns null.
        File file = new File(IndoorObject.getIndoorPoiCollectDataPath(orderId));
        if (!file.exists() && !file.mkdirs()) {
            return null;
        }
        // A non-null timeFormat is used as the file name itself, not as a pattern; null gives the
        // current time as 17 digits in yyyyMMddHHmmssSSS form. For example, timeFormat "front" and
        // suffix ".jpg" yield <order dir>/front.jpg.
        String name = (timeFormat == null) ?
                new SimpleDateFormat(POI_MEDIA_FILE_TIME_NAME_FORMAT, Locale.getDefault()).format(new Date())
                : timeFormat;
        return file.getPath() + File.separator + name + suffix;
    }
}
