/*
 * Drives a fusion location provider and turns its callbacks into location updates, saved fixes and
 * cheat reports. start() gives the provider three listeners. The geo-location observer updates the
 * inherited currentLocation, feeds each fix back into the provider, raises success or error
 * callbacks and rebuilds satellite data from GNSS status. The second is a road-match listener, and
 * the third is a sensor listener that forwards each sample to the provider. The last fix is
 * written to preferences as scaled integers at most every 30 seconds and read back in the
 * constructor, so currentLocation can hold an old fix before the first callback.
 */
package com.tencent.easyearn.common.logic.location.fusion;

import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.appinfo.AppInfo;
import com.tencent.easyearn.common.logic.dao.PreferenceDao;
import com.tencent.easyearn.common.logic.location.FusionLocationProvider;
import com.tencent.easyearn.common.logic.location.LocationManager;
import com.tencent.easyearn.common.logic.location.sensor.SensorSignalProvider;
import com.tencent.easyearn.common.logic.location.utils.TencentLocationImpl;
import com.tencent.easyearn.common.trackers.MainTracker;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.framework.network.BaseInfo;
import com.tencent.easyearn.framework.network.BaseResponse;
import com.tencent.easyearn.framework.network.CheatReportReq;
import com.tencent.easyearn.framework.network.NewApiRepository;
import com.tencent.easyearn.util.DeviceUtils;
import com.tencent.easyearn.util.LocationCheckUtil;
import com.tencent.map.fusionlocation.GsvSignal;
import com.tencent.map.fusionlocation.GsvSignalSatelliteInfo;
import com.tencent.map.fusionlocation.SensorSignal;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.fusionlocation.model.TencentGnssInfo;
import com.tencent.map.fusionlocation.observer.TencentGeoLocationObserver;
import com.tencent.map.geolocation.routematch.api.PosMatchResultListener;
import com.tencent.map.geolocation.routematch.bean.callback.MatchLocation;
import com.tencent.navposdata.MapDataApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FusionLocationManager extends LocationManager {

    private static final Logger logger = LoggerFactory.getLogger(FusionLocationManager.class);

    private static final String KEY_LAST_LOCATION = "preference_key_lastLocation";

    private FusionLocationProvider locationProvider;

    private SensorSignalProvider sensorSignalProvider;

    /**
     * Scale for fixed-point coordinates: 1e7 units per degree keeps seven decimals, and 180
     * degrees becomes 1,800,000,000, still below the int maximum of 2,147,483,647.
     */
    int factor = 10000000;

    /**
     * Starts at -1 so the first saveLocation call is never throttled.
     */
    long lastSaveTime = -1;

    public FusionLocationManager() {
        // Both sources are private and assigned only here, before restoreLocation runs.
        locationProvider = new FusionLocationProvider(Constants.APP);
        sensorSignalProvider = new SensorSignalProvider();
        restoreLocation();
    }

    @Override
    public void startWalkPDR() {
        if (locationProvider != null) {
            locationProvider.startWalkPDR();
        }
    }

    @Override
    public void stopWalkPDR() {
        if (locationProvider != null) {
            locationProvider.finishWalkPDR();
        }
    }

    @Override
    public void start() {
        // Without a provider nothing is registered; the failure goes out through onInitError and
        // the method returns.
        if (locationProvider == null) {
            onInitError();
            return;
        }
        // A second start while the provider is already locating returns early, so the sensor
        // listener is not registered twice.
        if (locationProvider.isLocating()) {
            Log.e("FusionLoc","sorry ,is locating now");
            return;
        }
        // The provider receives the first argument 1000 together with both callbacks defined
        // below; location and match results arrive only through them.
        locationProvider.start(1000,locationObserver, matchResultListener);
        // Sensor samples feed the fusion provider while locating; stop() unregisters them.
        sensorSignalProvider.registerListener(sensorSignalListener);
        sensorSignalProvider.start();
    }

    @Override
    public void stop() {
        locationProvider.stop();
        sensorSignalProvider.stop();
    }

    /**
     * Observer handed to the provider in start(). Its fields hold satellite data rebuilt on every
     * GNSS update, and the GsvSignal given to the provider reads them live rather than copying
     * them.
     */
    TencentGeoLocationObserver locationObserver = new TencentGeoLocationObserver() {
        private int mUsedNum;

        private int mGnssType = -1;

        private List<GsvSignalSatelliteInfo> mSatelliteInfos;

        // Zero means the first fake fix is reported at once; later reports are at least 60 seconds
        // apart.
        private long lastReportTime = 0;

        @Override
        public void onGeoLocationChanged(TencentGeoLocation location) {
            try {
                logger.debug("telbelio:" + System.currentTimeMillis() + "--"
                        + location.getLocation().getLatitude() + "--"
                        + location.getLocation().getLongitude());

                String provider = location.getLocation().getSourceProvider();
                int reason = location.getLocation().getFakeReason();
                long now = System.currentTimeMillis();
                // A fix whose source provider is "fake" is logged, tracked and sent as a cheat
                // report, at most once a minute and only when isShowAppPrivacyDialog returns
                // false; lastReportTime moves only when a report goes out.
                if (provider.equals("fake") && (now - lastReportTime >= 60 * 1000)
                        && !AccountInfo.isShowAppPrivacyDialog(Constants.APP)) {
                    LogUtils.w("FusionLoc", "使用虚拟定位 fakeReason: " + reason + " OpenId: " + AccountInfo.getUserOpenId() + " 用户安装app列表: " + LocationCheckUtil.getInstallAppString(Constants.APP));
                    MainTracker.reportVirtualLocationEvent(reason, AccountInfo.getUserOpenId(), LocationCheckUtil.getInstallAppString(Constants.APP));
                    processCheatReport(location);
                    lastReportTime = now;
                }

                // Status 0 is the success path; any other status is passed unchanged to
                // onGetLocationError. The fake check above runs whatever the status.
                if (location.getStatus() == 0) {
                    if (location == null) {
                        logger.warn("onLocationChanged, location is null.");
                    } else {
                        currentLocation = location.getLocation();
                        // The fused fix is turned back into a location signal and given to the
                        // provider before saving and notifying listeners.
                        locationProvider.setLocationSignal(location.transLocationSignal());
                        saveLocation();
                        onGetLocationSuccess(location.getLocation());
                    }
                } else {
                    logger.warn("onLocationChanged error: {}, reason: {}", location.getStatus(), location.getReason());
                    onGetLocationError(location.getStatus());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onGNSSInfoChanged(TencentGnssInfo locGnssInfo) {
            // The previous update's count and list are discarded first, so satellite data reflects
            // only the latest status.
            resetGsv();
            // GnssStatus exists from API 24; older devices deliver the legacy GpsStatus, so the
            // cast is chosen by SDK level.
            if(Build.VERSION.SDK_INT >= 24){
                handleGnssStatus((GnssStatus) locGnssInfo.getGnssInfo());
            }else{
                handleGpStatus((GpsStatus) locGnssInfo.getGnssInfo());
            }
            // The signal reads the observer fields at call time: mSatelliteInfos is the same list
            // instance, cleared and refilled on the next update, and getTickTime returns the clock
            // when called, not when the signal was built.
            locationProvider.setGsvSignal(new GsvSignal() {
                @Override
                public int getGnssType() {
                    return mGnssType;
                }

                @Override
                public int getUsedNum() {
                    return mUsedNum;
                }

                @Override
                public long getTickTime() {
                    return SystemClock.elapsedRealtime();
                }

                @Override
                public List<GsvSignalSatelliteInfo> getSatelliteInfos() {
                    return mSatelliteInfos;
                }
            });
        }

        // Counts satellites used in the fix and wraps each index in a satellite-info view; for
        // example 12 satellites with 7 used gives mUsedNum 7, 12 list entries, and satelliteNum 7.
        private void handleGnssStatus(GnssStatus status){
            int mSatelliteCount = status.getSatelliteCount();
            for (int i=0;i<mSatelliteCount;i++){

                if (status.usedInFix(i)){
                    mUsedNum ++;
                }

                // The loop variable changes each pass, so a final copy is captured; each getter
                // reads from status when called. Float values are truncated toward zero, so 35.8
                // degrees becomes 35.
                final int temp = i;
                GsvSignalSatelliteInfo o = new GsvSignalSatelliteInfo() {

                    @Override
                    public int getPrn() {
                        return status.getSvid(temp);
                    }

                    @Override
                    public int getElevation() {
                        return (int)status.getElevationDegrees(temp);
                    }

                    @Override
                    public int getAzimuth() {
                        return (int)status.getAzimuthDegrees(temp);
                    }

                    @Override
                    public int getSnrL1() {
                        return (int)status.getCn0DbHz(temp);
                    }
                };
                mSatelliteInfos.add(o);
            }
            satelliteNum = mUsedNum;

        }

        // Legacy counterpart with the same counting and wrapping, iterating the GpsSatellite
        // objects and reading PRN, elevation, azimuth and SNR from each.
        private void handleGpStatus(GpsStatus status){
            Iterator<GpsSatellite> iterator = status.getSatellites().iterator();
            while (iterator.hasNext()){
                GpsSatellite gpsSatellite = iterator.next();
                if (gpsSatellite.usedInFix()){
                    mUsedNum ++;
                }

                GsvSignalSatelliteInfo o = new GsvSignalSatelliteInfo() {

                    @Override
                    public int getPrn() {
                        return gpsSatellite.getPrn();
                    }

                    @Override
                    public int getElevation() {
                        return (int)gpsSatellite.getElevation();
                    }

                    @Override
                    public int getAzimuth() {
                        return (int)gpsSatellite.getAzimuth();
                    }

                    @Override
                    public int getSnrL1() {
                        return (int)gpsSatellite.getSnr();
                    }
                };
                mSatelliteInfos.add(o);
            }

            satelliteNum = mUsedNum;

        }

        // The list is created on the first update and reused afterwards; satelliteNum stays 0
        // until a handler finishes counting.
        private void resetGsv(){
            mUsedNum=0;
            satelliteNum = mUsedNum;
            if (mSatelliteInfos!=null){
                mSatelliteInfos.clear();
            }else{
                mSatelliteInfos = new ArrayList<>();
            }
            mGnssType = -1;
        }

        @Override
        public void onNmeaMsgChanged(String string) {

        }
    };

    /**
     * Road-match callback: results without a matched position are dropped before onMatchLocation,
     * and any exception is printed and swallowed.
     */
    PosMatchResultListener matchResultListener = new PosMatchResultListener() {
        @Override
        public void onMatchResultUpdate(MatchLocation matchLocation) {
            try {
                if (matchLocation.getRoadMatchResult().getMatchPos() == null) {
                    logger.debug("match pos is null");
                    return;
                }
                onMatchLocation(matchLocation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Registered in start(); each sensor sample goes straight to the provider.
     */
    SensorSignalProvider.SensorSignalListener sensorSignalListener = new SensorSignalProvider.SensorSignalListener() {

        @Override
        public void onSensorSignal(SensorSignal signal) {
            locationProvider.setSensorSignal(signal);
        }
    };

    private void saveLocation() {
        // Writes at most once per 30 seconds; lastSaveTime advances even when there is no location
        // to write.
        if (System.currentTimeMillis() - lastSaveTime < 30 * 1000) {
            return;
        }
        lastSaveTime = System.currentTimeMillis();
        if (currentLocation != null) {
            // Coordinates are stored as fixed-point integers scaled by factor.
            int longitude = (int) (currentLocation.getLongitude() * factor + 0.5);
            int latitude = (int) (currentLocation.getLatitude() * factor + 0.5);
            // Stored as "longitude,latitude", the order restoreLocation reads back.
            PreferenceDao.getInstance().putString(KEY_LAST_LOCATION, longitude + "," + latitude);
        }
    }

    private void restoreLocation() {

        try {
            // An empty default splits to one element, so a key never saved returns at the length
            // check; a malformed number throws NumberFormatException, which is caught, leaving
            // currentLocation as it was.
            String content = PreferenceDao.getInstance().getString(KEY_LAST_LOCATION, "");
            String array[] = content.split(",");
            if (array.length < 2) {
                return;
            }
            // Reverses the scaling: "1163975123,399087654" gives longitude 116.3975123 and
            // latitude 39.9087654.
            double longitude = ((double) Integer.parseInt(array[0])) / factor;
            double latitude = ((double) Integer.parseInt(array[1])) / factor;
            // The restored fix is stamped with the current time, not the time it was saved.
            currentLocation = new TencentLocationImpl(latitude, longitude, 0, 0, 0, System.currentTimeMillis(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposes the provider's map data API directly.
     */
    public MapDataApi getMapDataApi() {
        return locationProvider.getMapDataApi();
    }

    /**
     * Builds a cheat report from the fake fix's reason and province plus app version, channel, OS
     * version and device details, with fixed strings for platform and other fields. The request
     * runs on the io scheduler and is observed on the main thread; errors are only logged at debug
     * level.
     */
    private void processCheatReport(TencentGeoLocation location) {
        CheatReportReq req = new CheatReportReq(BaseInfo.Companion.build(),
                location.getLocation().getFakeReason(),
                location.getLocation().getProvince(),
                "" + AppInfo.getInstance().getVersion(),
                DeviceUtils.getOSVersion(),
                "" + AppInfo.getInstance().getChannel(),
                "android",
                "",
                "1",
                "",
                DeviceUtils.getPhoneModel(),
                DeviceUtils.getDeviceIdNew(ContextHolder.getAppContext()),
                DeviceUtils.getPhoneBand()
        );
        NewApiRepository.getInstance().getApiService().cheatReport(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.d("cheatReport", "res err:" + throwable.toString());
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        response.isSuccess();
                    }
                });
    }

}
