/*
 * LocationManager backed by a live LocationProvider. The constructor restores the last saved
 * position into currentLocation and then starts locating. Each successful fix replaces
 * currentLocation, is saved to preferences at most once every 30 seconds, and is passed on through
 * onGetLocationSuccess. Errors and status changes are forwarded to the matching inherited hooks.
 */
package com.tencent.easyearn.common.logic.location.real;

import android.util.Log;

import com.tencent.easyearn.common.logic.dao.PreferenceDao;
import com.tencent.easyearn.common.logic.location.LocationManager;
import com.tencent.easyearn.common.logic.location.LocationProvider;
import com.tencent.easyearn.common.logic.location.utils.TencentLocationImpl;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RealLocationManager extends LocationManager {

    private static final Logger logger = LoggerFactory.getLogger(RealLocationManager.class);

    private static final String KEY_LAST_LOCATION = "preference_key_lastLocation";

    /**
     * Fixed-point scale for saved coordinates: degrees times 10,000,000 fit in an int for any
     * valid latitude or longitude (180 gives 1,800,000,000).
     */
    int factor = 10000000;
    /**
     * Time of the last save in milliseconds; -1 lets the first fix be saved at once.
     */
    long lastSaveTime = -1;

    private LocationProvider mLocationProvider;


    /**
     * Restoring before start() means currentLocation holds the persisted point before any live fix
     * can overwrite it. mInnerListener is set by a field initializer, so it already exists when
     * start() uses it here.
     */
    public RealLocationManager() {
        mLocationProvider = new LocationProvider(Constants.APP);

        // 持久化的位置,只在未启动时初始化给currentLocation
        restoreLocation();
        // 启动定位服务
        start();
    }


    @Override
    public void start() {
        if (mLocationProvider == null) {
            onInitError();
            return;
        } else if (mLocationProvider.isLocating()) {
            Log.e("FusionLoc", "sorry ,is locating now");
            return;
        }
        mLocationProvider.startGetLocation(1000, mInnerListener);
    }

    @Override
    public void stop() {
        if (mLocationProvider == null) {
            onInitError();
            return;
        }
        mLocationProvider.release();
    }

    @Override
    public void startWalkPDR() {
        logger.debug("start real walk pdr");
    }

    @Override
    public void stopWalkPDR() {
        logger.debug("stop real walk pdr");
    }

    private TencentLocationListener mInnerListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
            if (error == 0) {
                if (tencentLocation == null) {
                    logger.warn("onLocationChanged, location is null.");
                    return;
                } else {
                    // currentLocation must be set before saveLocation, because saveLocation reads
                    // it.
                    currentLocation = tencentLocation;
                    saveLocation();
                    onGetLocationSuccess(tencentLocation);
                }
            } else {
                logger.warn("onLocationChanged error: {}, reason: {}", error, reason);
                onGetLocationError(error);
            }
        }

        @Override
        public void onStatusUpdate(String provider, int status, String desc) {
            logger.debug("onStatusUpdate, name: {}, status: {}, desc: {}",
                    provider, status, desc);
            onLocationStatusUpdate(provider, status, desc);
        }

        @Override
        public void onGnssInfoChanged(Object info) {
        }

        @Override
        public void onNmeaMsgChanged(String s) {
        }
    };

    private void saveLocation() {

        // Throttle: a fix that arrives within 30 s of the last save is not written.
        if (System.currentTimeMillis() - lastSaveTime < 30 * 1000)
            return;

        lastSaveTime = System.currentTimeMillis();
        if (currentLocation != null) {
            // Example: longitude 116.3974123 becomes 1163974123 and is stored together with the
            // latitude as "lng,lat". Adding 0.5 rounds positive values to the nearest unit.
            int lng = (int) (currentLocation.getLongitude() * factor + 0.5);
            int lat = (int) (currentLocation.getLatitude() * factor + 0.5);
            PreferenceDao.getInstance().putString(KEY_LAST_LOCATION, lng + "," + lat);
        }
    }

    private void restoreLocation() {

        try {
            String[] split = PreferenceDao.getInstance()
                    .getString(KEY_LAST_LOCATION, "").split(",");
            // A missing or malformed value with fewer than two parts leaves currentLocation
            // unchanged. A non-numeric part throws and is caught below.
            if (split.length < 2) return;

            double lng = (double) Integer.parseInt(split[0]) / factor;
            double lat = (double) Integer.parseInt(split[1]) / factor;
            // The restored point is stamped with the current time, because the saved value keeps
            // only coordinates.
            currentLocation = new TencentLocationImpl(lat, lng, 0, 0, 0, System.currentTimeMillis(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
