/*
 * Single shared entry point for location that delegates to one interchangeable LocationManager
 * (mock, real or fusion), starting with fusion. Listener lists are kept here as well as in the
 * active manager. When useMock, useReal or useFusion switches to another implementation, the old
 * manager is stopped and cleared and every registered listener is handed to the new one. The class
 * also serves as the map SDK's LocationSource by forwarding activate and deactivate to the active
 * manager.
 */
package com.tencent.easyearn.common.logic.location;

import com.tencent.easyearn.common.logic.location.fusion.FusionLocationManager;
import com.tencent.easyearn.common.logic.location.mock.MockLocationManager;
import com.tencent.easyearn.common.logic.location.real.RealLocationManager;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;

import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 定位管理（Mock/Real/Fusion）
 */
public class EasyEarnLocationManager implements LocationConstant, LocationSource {

    private static final Logger logger = LoggerFactory.getLogger(EasyEarnLocationManager.class);
    private static final EasyEarnLocationManager INSTANCE = new EasyEarnLocationManager();

    private LocationManager locationManager;

    /**
     * Copy-on-write lists let the switch loops iterate safely while listeners change; a listener
     * registered twice appears twice, and one unregister removes only one entry.
     */
    private CopyOnWriteArrayList<LocationListener> mListenerList = new CopyOnWriteArrayList<>();

    private CopyOnWriteArrayList<MatchLocationListener> mMatchListenerList = new CopyOnWriteArrayList<>();

    /**
     * When true, stop() leaves the active manager running.
     */
    private boolean isNeedLocateBackground = false;

    public static EasyEarnLocationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Selects fusion; useFusion does not call start on the new manager, unlike useMock and
     * useReal.
     */
    public EasyEarnLocationManager() {
        useFusion();
    }


    /**
     * use mock location service
     */
    public MockLocationManager useMock() {
        logger.debug("useMock");
        // An existing mock manager is returned unchanged; any other manager is stopped and emptied
        // before it is replaced.
        if (locationManager != null) {
            if (locationManager instanceof MockLocationManager) {
                return (MockLocationManager) locationManager;
            } else {
                locationManager.stop();
                locationManager.clearListeners();
            }
        }
        locationManager = new MockLocationManager();

        // Raw listeners are handed over as a list and match listeners one by one, so none are lost
        // across the switch; the new manager is started right away.
        locationManager.initListeners(mListenerList);
        for (MatchLocationListener l : mMatchListenerList) {
            locationManager.registerMatchListener(l);
        }
        locationManager.start();
        return (MockLocationManager) locationManager;
    }

    /**
     * use real location service
     */
    public RealLocationManager useReal() {
        logger.debug("useReal");
        if (locationManager != null) {
            if (locationManager instanceof RealLocationManager) {
                return (RealLocationManager) locationManager;
            } else {
                locationManager.stop();
                locationManager.clearListeners();
            }
        }
        locationManager = new RealLocationManager();

        locationManager.initListeners(mListenerList);
        for (MatchLocationListener l : mMatchListenerList) {
            locationManager.registerMatchListener(l);
        }
        locationManager.start();
        return (RealLocationManager) locationManager;
    }


    /**
     * use fusion manager
     */
    public FusionLocationManager useFusion() {
        logger.debug("useFusion");
        if (locationManager != null) {
            if (locationManager instanceof FusionLocationManager) {
                return (FusionLocationManager) locationManager;
            } else {
                locationManager.stop();
                locationManager.clearListeners();
            }
        }
        locationManager = new FusionLocationManager();

        locationManager.initListeners(mListenerList);
        for (MatchLocationListener l : mMatchListenerList) {
            locationManager.registerMatchListener(l);
        }
        // The new fusion manager is not started here; start() is called separately.
        return (FusionLocationManager) locationManager;
    }

    public void startWalkPDR() {
        locationManager.startWalkPDR();
    }

    public void finishWalkPDR() {
        locationManager.stopWalkPDR();
    }

    /**
     * Recorded locally first so the listener carries over to any later manager switch.
     */
    public void registerListener(LocationListener listener) {
        mListenerList.add(listener);
        locationManager.registerListener(listener);
    }

    public void unregisterListener(LocationListener listener) {
        mListenerList.remove(listener);
        locationManager.unregisterListener(listener);
    }

    /** Same as {@link #registerListener(LocationListener)} (the name the route screens use). */
    public void addLocationListener(LocationListener listener) {
        registerListener(listener);
    }

    /** Same as {@link #unregisterListener(LocationListener)}. */
    public void removeLocationListener(LocationListener listener) {
        unregisterListener(listener);
    }

    public void registerMatchListener(MatchLocationListener l) {
        mMatchListenerList.add(l);
        locationManager.registerMatchListener(l);
    }

    public void unregisterMatchListener(MatchLocationListener l) {
        mMatchListenerList.remove(l);
        locationManager.unregisterMatchListener(l);
    }

    public void start() {
        locationManager.start();
        logger.debug("location start ");
    }

    public void stop() {
        // Skipped entirely while background location is requested, so callers need not check the
        // flag.
        if (!isNeedLocateBackground) {
            locationManager.stop();
            logger.debug("location stop ");
        }
    }

    public final TencentLocation getCurrentLocation() {
        return locationManager.getCurrentLocation();
    }

    /** The most recent fix (null before the first one); the same as getCurrentLocation. */
    public TencentLocation getLastLocation() {
        return locationManager.getCurrentLocation();
    }

    /**
     * Needs both coordinates strictly positive, so a null fix, a fix at 0,0, or any negative
     * latitude or longitude counts as invalid.
     */
    public boolean isLocationValid() {
        TencentLocation location = locationManager.getCurrentLocation();
        return location != null && location.getLatitude() > 0 && location.getLongitude() > 0;
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationManager.activate(listener);
    }

    @Override
    public void deactivate() {
        locationManager.deactivate();
    }

    public LocationManager getLocationManager() {
        return locationManager;
    }

    public void setNeedLocateBackground(boolean needLocateBackground) {
        isNeedLocateBackground = needLocateBackground;
    }
}
