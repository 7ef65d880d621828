/*
 * Forwards location fixes to registered callbacks and switches the source of those fixes on road
 * matching. Once startLocate() registers both listeners with the shared EasyEarnLocationManager,
 * every raw fix and every matched position is first handed to LocationPersistence. Raw fixes reach
 * the callbacks only while locType is 0. While the last match has road kind 0x0D, locType is 2,
 * raw fixes are held back, and each match is turned into a TencentLocation by matchToTencentLoc
 * and sent instead. A change of road kind into or out of 0x0D plays a spoken prompt on entry and
 * sends a time and distance report on exit.
 */
package com.tencent.easyearn.newlyroute.collect.process.impl;

import android.os.Bundle;
import android.os.SystemClock;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.beacon.ReportBean;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.logic.location.MatchLocationListener;
import com.tencent.easyearn.maputils.util.Distance;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentMotion;
import com.tencent.map.geolocation.TencentPoi;
import com.tencent.map.geolocation.routematch.bean.callback.MatchLocation;
import com.tencent.routebase.framework.ILocationModule;
import com.tencent.routebase.speech.tts.TNTtsPlayer;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RouteLocationModule extends ILocationModule {


    private Logger logger = LoggerFactory.getLogger(RouteLocationModule.class.getSimpleName());
    /**
     * Receives every raw fix and every match before any other handling, so the stored record stays
     * complete even when a fix is not forwarded.
     */
    private LocationPersistence persistence;
    private TencentLocation currentLocation;
    /**
     * Null until the first match arrives; each new match is compared with it to detect a change of
     * road kind.
     */
    private MatchLocation currentMatchLocation;
    /**
     * Created in initial(), so initial() must run before addCallback, removeCallback or the first
     * delivered fix, or those calls meet a null list.
     */
    private List<Callback> mCallbacks;
    /**
     * 0 while the last match was not road kind 0x0D, so raw fixes are forwarded; 2 while it was,
     * so only matched positions reach the callbacks.
     */
    private int locType = 0;
    /**
     * Only used to log when the raw provider changes; because it starts at "gps", a run of gps
     * fixes logs nothing.
     */
    private String originProvider = "gps";


    /**
     * The task and sequence ids go straight to LocationPersistence; nothing else here uses them.
     */
    public RouteLocationModule(String taskId,String sequenceId){
        super(null);
        persistence = new LocationPersistence(taskId,sequenceId);
    }

    @Override
    public void initial() {
        mCallbacks = new ArrayList<Callback>();
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean finish() {
        // Finishing only unregisters both listeners, and it reports success unconditionally.
        stopLocate();
        return true;
    }

    @Override
    public void startLocate() {
        // Both listeners go to the shared singleton, so startLocate must be matched by stopLocate
        // or finish to stop deliveries to this module.
        EasyEarnLocationManager.getInstance().registerListener(mLocationListener);
        EasyEarnLocationManager.getInstance().registerMatchListener(matchLocationListener);
    }

    @Override
    public void stopLocate() {
        EasyEarnLocationManager.getInstance().unregisterListener(mLocationListener);
        EasyEarnLocationManager.getInstance().unregisterMatchListener(matchLocationListener);
    }

    @Override
    public void addCallback(Callback listener) {
        mCallbacks.add(listener);
    }

    @Override
    public void removeCallback(Callback listener) {
        mCallbacks.remove(listener);
    }

    private void notifyNewLocation(TencentLocation tencentLocation){
        // A callback that adds or removes callbacks from inside onNewLocation can break this
        // for-each loop with ConcurrentModificationException.
        for(Callback callback : mCallbacks){
            callback.onNewLocation(tencentLocation);
        }
    }

    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChange(TencentLocation tencentLocation) {
            // Persisted before the locType check, so raw fixes are stored even while callbacks do
            // not receive them.
            persistence.addOrigin(tencentLocation);
            if (!originProvider.equals(tencentLocation.getProvider())) {
                logger.debug("origin locaiton provider:" + tencentLocation.getProvider());
                originProvider = tencentLocation.getProvider();
            }
            // While the last match is kind 0x0D the raw fix stops here, and onMatchLocation
            // supplies a matched position in its place.
            if (locType == 0) {
                notifyNewLocation(tencentLocation);
            }
        }

        @Override
        public void onLocationStateChange(int i) {

        }

        @Override
        public void onLocationGetError(int i) {

        }
    };

    private long startTime = 0;

    private MatchLocationListener matchLocationListener = new MatchLocationListener() {
        @Override
        public void onMatchLocation(MatchLocation matchLocation) {
            // Every match is persisted first, whatever its road kind.
            persistence.addMatch(matchLocation);
            logger.debug("match kind:" + matchLocation.getRoadMatchResult().getRoadKind());
            // The first match only seeds the comparison, so no entry or exit is detected on it,
            // even when it is already kind 0x0D.
            if (currentMatchLocation == null) {
                currentMatchLocation = matchLocation;
            } else if (matchLocation.getRoadMatchResult().getRoadKind() != currentMatchLocation.getRoadMatchResult().getRoadKind()) {
                if (matchLocation.getRoadMatchResult().getRoadKind() == 0x0D) {//进入了隧道
                    // Wall-clock start of the stretch; the time reported at exit is measured from
                    // it in milliseconds.
                    startTime = System.currentTimeMillis();
                    // Entry point in GCJ-02, with first as latitude and second as longitude, as
                    // LatLng and matchToTencentLoc both use them.
                    startPoint = new LatLng(matchLocation.getRoadMatchResult().getMatchPos().getGcj02Pos().first, matchLocation.getRoadMatchResult().getMatchPos().getGcj02Pos().second);
                    //进入了隧道,需要语音提示
                    TNTtsPlayer.getInstance().play("检测到进入隧道，请尽量保持匀速行驶", false);
                } else { //要出隧道了
                    // Taken from the first match after the change, so the exit point already lies
                    // on the new road kind.
                    LatLng endPoint = new LatLng(matchLocation.getRoadMatchResult().getMatchPos().getGcj02Pos().first, matchLocation.getRoadMatchResult().getMatchPos().getGcj02Pos().second);
                    // startPoint is cleared after a report, so a later change between two other
                    // kinds does not report again.
                    if(startPoint != null){
                        // Computed from the entry and exit points alone. The time is wall-clock
                        // milliseconds: entering at 1000 and leaving at 61000 reports "60000".
                        double dis = Distance.distance(startPoint, endPoint);
                        long time = System.currentTimeMillis() - startTime;
                        HashMap<String, String> params = new HashMap<>();
                        params.put("time", String.valueOf(time));
                        params.put("distance", String.valueOf(dis));

                        // Both values are sent as strings under the keys time and distance.
                        BeaconReporter.report(ReportBean.getInstance("tunnel_link_switch_match_end","大定位吸附模式结束"), params);
                        startPoint = null;
                    }
                }
            }
            // Checked on every match, not only on a change, so each kind 0x0D match keeps locType
            // at 2 and sends one position to the callbacks.
            if (matchLocation.getRoadMatchResult().getRoadKind() == 0x0D) {
                locType = 2;
                // currentMatchLocation is advanced only at the end of this method, so here it
                // still holds the previous match, or this one on the very first call.
                notifyNewLocation(matchToTencentLoc(currentMatchLocation));
            } else {
                locType = 0;
            }
            // Advanced last, so every comparison above sees the previous match.
            currentMatchLocation = matchLocation;
        }
    };

    // 进入隧道时的位置
    private LatLng startPoint;

    //把匹配位置转换为 TencentLocation
    private TencentLocation  matchToTencentLoc(MatchLocation matchLocation){
        // Each getter reads the captured MatchLocation when it is called, so the result reflects
        // that object rather than values taken now. Fields that a match does not carry return null
        // or 0.
        return new TencentLocation() {
            @Override
            public double getLatitude() {
                return matchLocation.getRoadMatchResult().getMatchPos().getGcj02Pos().first;
            }

            @Override
            public double getLongitude() {
                return matchLocation.getRoadMatchResult().getMatchPos().getGcj02Pos().second;
            }

            @Override
            public double getAltitude() {
                return matchLocation.getRoadMatchResult().getMatchPos().getAlt();
            }

            @Override
            public float getAccuracy() {
                return matchLocation.getRoadMatchResult().getMatchPos().getPosAcc();
            }

            @Override
            public String getProvider() {
                // "match" marks positions that came from road matching; getFusionProvider and
                // getSourceProvider return the same string.
                return "match";
            }

            @Override
            public float getBearing() {
                return matchLocation.getRoadMatchResult().getMatchPos().getCourse();
            }

            @Override
            public float getSpeed() {
                // Scaled by 1000/3600, which converts km/h to m/s: 72 becomes 20.
                return matchLocation.getRoadMatchResult().getMatchPos().getSpeed() * 1000f / 3600f;
            }

            @Override
            public long getTime() {
                // Scaled by 1000, which converts seconds to milliseconds: 1700 becomes 1700000.
                return matchLocation.getRoadMatchResult().getMatchPos().getTimestamp() * 1000L;
            }

            @Override
            public long getElapsedRealtime() {
                // Gives the time of the call, not of the match, so repeated calls on the same
                // object return growing values.
                return SystemClock.elapsedRealtime();
            }

            @Override
            public List<TencentPoi> getPoiList() {
                return null;
            }

            @Override
            public String getAddress() {
                return null;
            }

            @Override
            public String getNation() {
                return null;
            }

            @Override
            public String getProvince() {
                return null;
            }

            @Override
            public String getCity() {
                return null;
            }

            @Override
            public String getDistrict() {
                return null;
            }

            @Override
            public String getCityPhoneCode() {
                return null;
            }

            @Override
            public String getCityCode() {
                return null;
            }

            @Override
            public String getName() {
                return null;
            }

            @Override
            public String getStreet() {
                return null;
            }

            @Override
            public String getStreetNo() {
                return null;
            }

            @Override
            public String getTown() {
                return null;
            }

            @Override
            public String getVillage() {
                return null;
            }

            @Override
            public String getIndoorBuildingId() {
                return null;
            }

            @Override
            public String getIndoorBuildingFloor() {
                return null;
            }

            @Override
            public int getIndoorLocationType() {
                return 0;
            }

            @Override
            public int getInOutStatus() {
                return 0;
            }

            @Override
            public String getFusionProvider() {
                return "match";
            }

            @Override
            public Integer getAreaStat() {
                return null;

            }

            @Override
            public String getSourceProvider() {
                return "match";
            }

            @Override
            public int getFakeReason() {
                return 0;
            }

            @Override
            public int getGpsQuality() {
                return 0;
            }

            @Override
            public int getGPSRssi() {
                return 0;
            }

            @Override
            public double getDirection() {
                return 0;
            }

            @Override
            public int isMockGps() {
                return 0;
            }

            @Override
            public TencentMotion getMotion() {
                return null;
            }

            @Override
            public float getDeltaSpeed() {
                return 0;
            }

            @Override
            public float getDeltaAngle() {
                return 0;
            }

            @Override
            public int getCoordinateType() {
                return 0;
            }

            @Override
            public Bundle getExtra() {
                return null;
            }
        };
    }
}
