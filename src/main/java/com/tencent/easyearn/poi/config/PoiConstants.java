package com.tencent.easyearn.poi.config;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.poi.common.utils.StorageUtil;

import ralsaRix.commonConfig;
import ralsaRix.roadNotAvailableReason;
import ralsaRix.roadrspRule;
import ralsaRix.shineiNotAvailableReason;
import ralsaRix.shineirspRule;

import java.util.ArrayList;

import com.tencent.easyearn.common.logic.ContextHolder;
/**
 * Global rule values, loaded once when the class is first used; ContextHolder.getAppContext() must be set
 * by then.
 */
public class PoiConstants {
    public static String appVersionName;
    public static shineirspRule shineiRule;
    public static roadrspRule roadRule;
    public static commonConfig commonRule;
    public static boolean useDefaultRules = false;
    public static int shineiInterval = 200;
    public static int roadInterval = 150;
    public static boolean enableFeature = true;
    public static String emptyString = "";
    /** Collect range of a challenge's points, set from the contest list the server sends. */
    public static int challengeCollectRange;
    /** Range within which a challenge's point may be saved or submitted, set with the one above. */
    public static int saveOrSubmitRange;
    /** The camera sizes the phone offers, written by CameraUtils for reports. */
    public static String cameraSizeInfo = "";
    /** Submit without the collect-ratio check. */
    public static boolean skipSubmitCheck = false;
    
    static {
        // If the version lookup fails, appVersionName stays null and loading continues.
        try {
            appVersionName = ContextHolder.getAppContext().getPackageManager().getPackageInfo(
                    ContextHolder.getAppContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<shineiNotAvailableReason> defShinei = new ArrayList<shineiNotAvailableReason>();
        defShinei.add(new shineiNotAvailableReason(1, "此层装修/关闭，无法进入", 0.0, 0, ""));
        defShinei.add(new shineiNotAvailableReason(2, "此层结构变化过大", 0.0, 0, ""));
        defShinei.add(new shineiNotAvailableReason(3, "其他原因", 0.0, 0, ""));
        ArrayList<shineiNotAvailableReason> defBuilding = new ArrayList<shineiNotAvailableReason>();
        defBuilding.add(new shineiNotAvailableReason(1, "大厦装修/关闭，无法进入", 10.0, 1, ""));
        defBuilding.add(new shineiNotAvailableReason(2, "大厦店铺变化过大", 5.0, 1, ""));
        defBuilding.add(new shineiNotAvailableReason(3, "其他原因", 0.0, 1, ""));
        // useDefaultRules is still false when this static block runs, so a value set later cannot
        // skip the stored rules.
        if (!useDefaultRules) {
            // Load the stored rule, falling back to defaults below if none
            shineiRule = new StorageUtil(ContextHolder.getAppContext()).get(shineirspRule.class);
        }
        // Defaults apply only when nothing is stored or loading returned null.
        if (shineiRule == null) {
            shineiRule = new shineirspRule((float) 150.0, (float) 1.0, defShinei, defBuilding, null, null, null);
        }

        ArrayList<roadNotAvailableReason> defRoad = new ArrayList<roadNotAvailableReason>();
        defRoad.add(new roadNotAvailableReason(1, "整条路无法拍摄"));
        defRoad.add(new roadNotAvailableReason(2, "前方施工，无法继续"));
        defRoad.add(new roadNotAvailableReason(3, "路被墙截断，无法继续"));
        if (!useDefaultRules) {
            roadRule = new StorageUtil(ContextHolder.getAppContext()).get(roadrspRule.class);
        }
        // Distances and intervals here only matter when no stored rule was loaded.
        if (roadRule == null) {
            roadRule = new roadrspRule();
            roadRule.setAzimuth_angle_interval(180);
            roadRule.setPitch_angle_interval(120);
            roadRule.setNearest_road_track_distance(150);
            roadRule.setStart_road_track_distance(150);
            roadRule.setEnd_road_track_distance(150);
            roadRule.setOrc_available(0);
            roadRule.setOverstep_toad_track_distance(150);
            roadRule.setReasonList(defRoad);
            roadRule.setStitch_ratio_standard(30);
            roadRule.setStitch_ratio_warning(40);
            roadRule.setStitch_available(false);
            roadRule.setPacket_shoot_error_distance(300);
        }
        // commonRule is never loaded here, so on first use this always gives the default config.
        if (commonRule == null) {
            commonRule = new commonConfig(true, false, true);
        }
    }
}
