/*
 * Wraps the shared TencentLocationAdapter to run fused location with route matching. The
 * constructor initializes the engine right away, using a config built from LocationPathGenerator
 * paths, and records whether that worked. start() registers the location observer, begins common
 * and indoor location, then attaches the match-result listener; stop() removes them in reverse.
 * destroy() tears down route matching and the adapter, but only when not locating. The
 * isLocationing and isInit flags are shared state, and start, stop and destroy read and change
 * them while holding the same lock.
 */
package com.tencent.easyearn.common.logic.location;

import android.content.Context;

import com.tencent.easyearn.common.logic.location.fusion.LocationPathGenerator;
import com.tencent.map.fusionlocation.GsvSignal;
import com.tencent.map.fusionlocation.LocationSignal;
import com.tencent.map.fusionlocation.SensorSignal;
import com.tencent.map.fusionlocation.TencentLocationAdapter;
import com.tencent.map.fusionlocation.observer.TencentGeoLocationObserver;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.internal.TencentExtraKeys;
import com.tencent.map.geolocation.routematch.api.PosMatchResultListener;
import com.tencent.map.geolocation.routematch.bean.init.LocMountAngle;
import com.tencent.map.geolocation.routematch.bean.init.LocSensorOption;
import com.tencent.map.geolocation.routematch.bean.init.LocationConfig;
import com.tencent.map.geolocation.routematch.bean.init.LocationPreference;
import com.tencent.map.geolocation.routematch.bean.init.ResourceConfig;
import com.tencent.navposdata.MapDataApi;
import com.tencent.navposdata.MapDataApiImp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FusionLocationProvider{
    /**
     * Set in initLocation. The walk PDR methods check it for null; the other methods assume it is
     * already set.
     */
    private TencentLocationAdapter mTencentLocationAdapter;
    /**
     * True between start and stop; destroy does nothing while it is true.
     */
    private boolean isLocationing = false;
    /**
     * Holds the constructor's initLocation result; destroy clears it so the engine is torn down at
     * most once.
     */
    private boolean isInit = false;
    private MapDataApi mapDataApi;
    private Context mContext;
    private PosMatchResultListener mMatchResultListener;

    /**
     * Engine handle returned by initRouteMatch. A positive value means initialization succeeded;
     * destroy resets it to 0.
     */
    private long mLocationHandler = 0;

    private TencentGeoLocationObserver locationObserver;

    /**
     * Serializes start, stop and destroy so the flag checks and adapter calls do not interleave.
     */
    private final Object lock = new Object();
    private Logger logger = LoggerFactory.getLogger("FusionLocationProvider");

    public FusionLocationProvider(Context context){
        // Keeps the application context, so the provider holds no reference to a shorter-lived
        // context.
        this.mContext = context.getApplicationContext();
        isInit = initLocation();
    }

    /**
     * Sets the context for the extra keys, turns on fusion debug logging, gets the adapter and
     * starts route matching. Returns false if any step throws; otherwise it returns true only when
     * the handle is positive, so a handle of 0 gives false.
     */
    public boolean initLocation() {
        TencentExtraKeys.setContext(mContext);
        try {
            // 设置融合日志
            TencentLocationAdapter.setDebuggable(true, 0, 2, LocationPathGenerator.logPath(), null);
            // 初始化融合
            mTencentLocationAdapter = TencentLocationAdapter.getInstance(mContext);
            LocationConfig config = buildLocationConfig();
            mLocationHandler = mTencentLocationAdapter.initRouteMatch(mContext, config).getFusionLocationEngineHandler();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return mLocationHandler > 0 ? true : false;
    }

    /**
     * Combines a sensor-sampling preference, whose mount angle is built with false and all-zero
     * angles, with a resource config that points the engine at its config, log, offline-data and
     * online-data paths.
     */
    private LocationConfig buildLocationConfig() {
        LocationConfig config = new LocationConfig();
        //传感器采样信息
        LocationPreference preference = new LocationPreference();
        preference.setPlatform(0);
        preference.setLocType(0);
        preference.setVisType(1);
        preference.setMountAngle(new LocMountAngle(false, 0.0d, 0.0d, 0.0d));
        preference.setSensorOption(
                new LocSensorOption(3, 3, 1, 0, 0, 0, 1, 0, 50, 1, 50, 0));
        config.setLocationPreference(preference);

        //资源配置
        ResourceConfig resourceConfig = new ResourceConfig();
        resourceConfig.setLocConfigPath(LocationPathGenerator.matchConfigPath());//融合配置文件路径
        resourceConfig.setLogPath(LocationPathGenerator.matchLogPath());//融合日志路径
        resourceConfig.setNpdLog(1);//npd日志开关
        resourceConfig.setOfflineDataPath(LocationPathGenerator.matchOfflinePath());//离线地图数据包路径
        resourceConfig.setOnlineDataPath(LocationPathGenerator.matchOnlineFile());//在线地图数据包路径
        config.setResConfig(resourceConfig);

        return config;
    }

    /**
     * Called from start under the lock. The stored observer is the reference that stop later
     * passes to deleteLocationObserver.
     */
    public void startLocation(int stampInterval,TencentGeoLocationObserver locationObserver) {
        if(!isInit){
            // Retries initialization when the constructor's attempt failed.
            initLocation();
        }
        this.locationObserver = locationObserver;
        // The observer is added before common and indoor location start.
        mTencentLocationAdapter.addLocationObserver(this.locationObserver);
        TencentLocationRequest request = TencentLocationRequest.create()
                .setInterval(stampInterval)
                .setAllowGPS(true)
                .setAllowDirection(true)
                .setRequestLevel(0);
        mTencentLocationAdapter.startCommonLocation(request, 1);
        mTencentLocationAdapter.startIndoorLocation();
        isLocationing = true;
    }

    /**
     * Pushes navigation status keys into the adapter. It does nothing when the adapter was never
     * obtained.
     */
    public void startWalkPDR() {
        if(mTencentLocationAdapter != null) {
            mTencentLocationAdapter.setStatusData("NavState", "start");
            mTencentLocationAdapter.setStatusData("NaviLine_1_1", "12969311.41,4861838.85");
            mTencentLocationAdapter.setStatusData("NavStateType", "2");
            logger.debug("start walk pdr");
        }
    }

    /**
     * Resets only NavState. The other keys set by startWalkPDR keep their last values.
     */
    public void finishWalkPDR() {
        if(mTencentLocationAdapter != null) {
            mTencentLocationAdapter.setStatusData("NavState", "stop");
            logger.debug("stop walk pdr");
        }
    }

    /**
     * Stores the listener so stop can remove the same instance. It sets the route mode and navi
     * type before adding the listener.
     */
    public void startMatch(PosMatchResultListener mMatchResultListener) {
        this.mMatchResultListener = mMatchResultListener;
        mTencentLocationAdapter.setRouteMode(0);
        mTencentLocationAdapter.setNaviType(0);
        mTencentLocationAdapter.addMatchResultListener(this.mMatchResultListener, null);
    }

    /**
     * Passes the signal straight to the adapter, with no null check or state check. The two
     * setters below do the same.
     */
    public void setLocationSignal(LocationSignal signal){
        mTencentLocationAdapter.setLocationSignal(signal);
    }

    public void setGsvSignal(GsvSignal signal){
        mTencentLocationAdapter.setGsvSignal(signal);
    }

    public void setSensorSignal(SensorSignal signal) {
        mTencentLocationAdapter.setSensorSignal(signal);
    }

    /**
     * The flag is checked and set under the lock, so a second call while running is ignored.
     * Location is started before matching.
     */
    public void start(int stampInterval, TencentGeoLocationObserver locationObserver,PosMatchResultListener mMatchResultListener){
        synchronized (lock) {
            if (!isLocationing) {
                isLocationing = true;
                startLocation(stampInterval, locationObserver);
                startMatch(mMatchResultListener);
            }
        }
    }

    /**
     * Undoes start in reverse order, using the listener and observer references that start stored.
     */
    public void stop() {
        synchronized (lock) {
            if (isLocationing){
                isLocationing = false;
                mTencentLocationAdapter.removeMatchResultListener(mMatchResultListener);
                mTencentLocationAdapter.deleteLocationObserver(locationObserver);
                mTencentLocationAdapter.stopIndoorLocation();
                mTencentLocationAdapter.stopCommonLocation();
            }
        }
    }

    /**
     * Callers must call stop first; while locating this returns without releasing anything. Route
     * matching is destroyed before the adapter.
     */
    public void destroy(){
        synchronized (lock) {
            if (isLocationing) {
                return;
            }
            if(isInit){
                isInit = false;
                // 销毁融合
                mTencentLocationAdapter.destroyRouteMatch();
                mTencentLocationAdapter.destroyAdapter();
            }
            // Cleared whether or not initialization had succeeded, so the next getMapDataApi call
            // builds a new instance.
            mLocationHandler = 0;
            mapDataApi = null;
        }
    }

    public boolean isLocating(){
        return isLocationing;
    }

    /**
     * Lazily creates a MapDataApiImp bound to the adapter's NPD handle and caches it until destroy
     * clears it. It runs without the lock.
     */
    public MapDataApi getMapDataApi(){
        if (mapDataApi != null) {
            return mapDataApi;
        }
        mapDataApi = new MapDataApiImp();
        mapDataApi.setHandle(mTencentLocationAdapter.getNPDHandler());
        return mapDataApi;
    }
}
