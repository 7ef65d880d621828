/*
 * Abstract base for location sources. Subclasses implement start, stop and walk PDR, and push
 * results in through the protected on… hooks. The base forwards each result to registered
 * LocationListeners or MatchLocationListeners. When the map SDK has activated it as a
 * LocationSource, fixes also go to that delegate. Listener lists are copy-on-write, so
 * registration may happen from other threads or from inside a callback.
 */
package com.tencent.easyearn.common.logic.location;

import android.location.Location;
import android.util.Log;

import com.tencent.easyearn.common.logic.location.utils.LocationUtils;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.routematch.bean.callback.MatchLocation;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class LocationManager implements LocationConstant ,LocationSource{

    public static final int DURATION = 1000;
    
    public static final String TAG = "FusionLoc";
    
    /**
     * Starts as the NULL_LOCATION sentinel rather than null. Nothing in this class changes it;
     * getCurrentLocation returns whatever value is held here.
     */
    protected TencentLocation currentLocation = LocationUtils.NULL_LOCATION;

    protected TencentGeoLocation currentGeoLocation = LocationUtils.NULL_GEO_LOCATION;
    protected int satelliteNum = 0;

    /**
     * 地图SDK用于实现定位的委托类
     */
    private LocationSource.OnLocationChangedListener mSoureceLocationChangedListener;

    /**
     * Each dispatch loop iterates over a snapshot, so listeners added or removed during a callback
     * do not affect that pass.
     */
    private CopyOnWriteArrayList<LocationListener> mListenerList;

    private CopyOnWriteArrayList<MatchLocationListener> mMatchListenerList;


    public LocationManager() {
        this.mListenerList = new CopyOnWriteArrayList<>();
        this.mMatchListenerList = new CopyOnWriteArrayList<>();
    }

    /**
     * Duplicates are allowed: a listener added twice is notified twice per event.
     */
    void initListeners(List<LocationListener> locationListeners) {
        mListenerList.addAll(locationListeners);
    }

    void clearListeners() {
        mListenerList.clear();
    }

    public void registerListener(LocationListener l) {
        mListenerList.add(l);
    }

    /**
     * Removes only the first occurrence of a listener that was registered more than once.
     */
    public void unregisterListener(LocationListener l) {
        mListenerList.remove(l);
    }

    public void registerMatchListener(MatchLocationListener matchLocationListener) {
        mMatchListenerList.add(matchLocationListener);
    }

    public void unregisterMatchListener(MatchLocationListener matchLocationListener) {
        mMatchListenerList.remove(matchLocationListener);
    }

    /**
     * 初始化语句未call
     */
    protected void onInitError() {
        Log.e(TAG,
                "sorry ,u did't init the location manager,please init it in your Application");
    }


    /**
     * Null fixes are dropped without notifying anyone.
     */
    protected void onGetLocationSuccess(final TencentLocation location) {
        if (location == null) return;

        notifyNewLocation(location);
    }

    protected void onMatchLocation(MatchLocation matchLocation) {
        if (matchLocation == null) {
            return;
        }

        for (MatchLocationListener l : mMatchListenerList) {
            l.onMatchLocation(matchLocation);
        }
    }

    private void notifyNewLocation(TencentLocation location) {
        for (LocationListener l : mListenerList) {
            l.onLocationChange(location);
        }
        if (mSoureceLocationChangedListener != null){
            // Only provider, latitude, longitude and accuracy are copied to the android Location;
            // time, speed and bearing are not.
            Location loc = new Location(location.getProvider());
            loc.setLatitude(location.getLatitude());
            loc.setLongitude(location.getLongitude());
            loc.setAccuracy(location.getAccuracy());
            mSoureceLocationChangedListener.onLocationChanged(loc);
        }

    }

   
    
    protected void onGetLocationError(int errCode) {
        for(LocationListener l:mListenerList){
            l.onLocationGetError(errCode);
        }
    }
    
    /**
     * The provider must not be null. Updates for cell, wifi or gps return early; only other
     * provider names make every listener receive STATUS_UNKNOWN. The status and msg arguments are
     * unused.
     */
    protected void onLocationStatusUpdate(String provider, int status,
                                          String msg) {
        if(provider.equals(CELL)){
            return;
        } 
        if(provider.equals(WIFI)){
            return;
        }
        if(provider.equals(GPS)){
            
           return;
        }
       
       
        for(LocationListener l : mListenerList){
            l.onLocationStateChange(STATUS_UNKNOWN);
        }
       
    }
   

    /**
     * 获取位置信息
     */
    public final TencentLocation getCurrentLocation() {
        return currentLocation;
    }
    
    /**
     * 获取卫星数量
     */
    public final int getSatelliteNum() {
        return satelliteNum;
    }
    
    
  
    
    /**
     * The map SDK calls this to receive fixes; deactivate clears the delegate, which stops the
     * forwarding in notifyNewLocation.
     */
    @Override
    public final void activate(LocationSource.OnLocationChangedListener locationChangedListener) {
        mSoureceLocationChangedListener = locationChangedListener;
    }

    @Override
    public final void deactivate() {
        mSoureceLocationChangedListener = null;
    }

    public abstract void start();

    public abstract void stop();

    public abstract void startWalkPDR();

    public abstract void stopWalkPDR();
}
