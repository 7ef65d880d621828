// Part of the replacement backend (stubs/com/tencent/easyearn/replacement, not the real server): the collection
// rules (getAppConfig of the poi search servant, ralsaRix.appConfigRequest -> ralsaRix.appConfigResp), which the
// indoor, POI and street modules fetch at init (indoorbase/poibasev2/streetbasev2 config.PoiImpl) and keep as
// PoiConstants.sIndoorTaskRule / sStreetTaskRule / sPoiTaskRule / sCommonConfig. One set of rules a server: the
// values a test stores here, otherwise the ones the app itself starts with when it has none (its PoiConstants).
package com.tencent.easyearn.replacement;

import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import ralsaRix.appConfigResp;
import ralsaRix.commonConfig;
import ralsaRix.poirspRule;
import ralsaRix.roadNotAvailableReason;
import ralsaRix.roadrspRule;
import ralsaRix.shineiNotAvailableReason;
import ralsaRix.shineirspRule;

public final class AppConfigCalls implements PartCalls {
    private static final Map<ServerState, AppConfigCalls> BY_STATE = Collections.synchronizedMap(new WeakHashMap<>());

    /** Indoor: a shot must be taken within this many metres of its POI; the share of POIs to collect. */
    private float indoorShotDistance = 150f;
    private float indoorSubmitRatio = 1f;
    /** POI: a shot must be taken within this many metres of the POI. */
    private final int poiShotDistance = 200;

    AppConfigCalls(ServerState state) {
        BY_STATE.put(state, this);
    }

    /** The rules this server state hands out. */
    public static AppConfigCalls of(ServerState state) {
        AppConfigCalls calls = BY_STATE.get(state);
        if (calls == null) {
            throw new IllegalStateException("no app config calls registered for this server");
        }
        return calls;
    }

    /** Stores the indoor rule: the shot distance (m) and the share of POIs a submit needs. */
    public synchronized void setIndoorRule(float shotDistance, float submitRatio) {
        indoorShotDistance = shotDistance;
        indoorSubmitRatio = submitRatio;
    }

    @Override
    public Object jce(String func, UniPacket p) {
        if (!"getAppConfig".equals(func)) {
            return null;
        }
        return config();
    }

    private synchronized appConfigResp config() {
        ArrayList<shineiNotAvailableReason> floorReasons = new ArrayList<>();
        floorReasons.add(new shineiNotAvailableReason(1, "此层装修/关闭，无法进入", 0.0, 0, ""));
        floorReasons.add(new shineiNotAvailableReason(2, "此层结构变化过大", 0.0, 0, ""));
        floorReasons.add(new shineiNotAvailableReason(3, "其他原因", 0.0, 0, ""));
        ArrayList<shineiNotAvailableReason> mallReasons = new ArrayList<>();
        mallReasons.add(new shineiNotAvailableReason(1, "大厦装修/关闭，无法进入", 10.0, 1, ""));
        mallReasons.add(new shineiNotAvailableReason(2, "大厦店铺变化过大", 5.0, 1, ""));
        mallReasons.add(new shineiNotAvailableReason(3, "其他原因", 0.0, 1, ""));
        ArrayList<shineiNotAvailableReason> buildingReasons = new ArrayList<>();
        buildingReasons.add(new shineiNotAvailableReason(1, "建筑物不存在", 1.5, 0, ""));
        buildingReasons.add(new shineiNotAvailableReason(2, "现场无结构图", 1.5, 0, ""));
        buildingReasons.add(new shineiNotAvailableReason(3, "无法进入采集", 1.5, 0, ""));
        buildingReasons.add(new shineiNotAvailableReason(4, "其他", 1.5, 0, ""));
        ArrayList<String> categories = new ArrayList<>();
        Collections.addAll(categories, "景点", "卫生间", "出入口", "服务点", "餐饮", "商场");
        ArrayList<String> floors = new ArrayList<>();
        Collections.addAll(floors, "其他", "B4", "B3", "B2", "B1");
        for (int i = 1; i <= 30; i++) {
            floors.add("F" + i);
        }
        shineirspRule indoor = new shineirspRule(indoorShotDistance, indoorSubmitRatio, floorReasons, mallReasons,
                categories, buildingReasons, floors);

        ArrayList<roadNotAvailableReason> roadReasons = new ArrayList<>();
        roadReasons.add(new roadNotAvailableReason(1, "整条路无法拍摄"));
        roadReasons.add(new roadNotAvailableReason(2, "前方施工，无法继续"));
        roadReasons.add(new roadNotAvailableReason(3, "路被墙截断，无法继续"));
        // azimuth/pitch intervals, nearest/start/end track distances (m), no OCR, overstep distance, reasons,
        // stitch ratios (standard, warning, off), exception-submit distance and camera step (m)
        roadrspRule road = new roadrspRule(180f, 120f, 100.0, 100.0, 100.0, 0, 150.0, roadReasons, 30, 40, false,
                300.0, 30.0);

        return new appConfigResp(road, indoor, new commonConfig(true, false, true), new poirspRule(poiShotDistance));
    }
}
