/*
 * Implements TencentLocation as a fixed in-memory value built from latitude, longitude, speed,
 * bearing and an optional provider name. Only those five values carry data; every other getter
 * returns a constant 0 or null, so callers that read address, POI, time or accuracy get empty
 * values. The provider defaults to PREDICTION_PROVIDER, so code that checks getProvider() can tell
 * these objects apart from locations with other providers.
 */
package com.tencent.easyearn.common.logic;

import android.os.Bundle;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentMotion;
import com.tencent.map.geolocation.TencentPoi;

import java.util.List;

public class FakeTencentLocation implements TencentLocation {
    public static final String PREDICTION_PROVIDER = "manual_prediction";
    private String mProvider = PREDICTION_PROVIDER;
    /**
     * Set only in the constructors; the class has no setters, so each instance keeps its values
     * for life.
     */
    private double mLat, mLng;
    private float mSpeed, mBearing;

    /**
     * Speed and bearing arrive as doubles and are narrowed to float to match the interface, so
     * finer precision is lost; 12.3456789012, for example, is stored as about 12.345679.
     */
    public FakeTencentLocation(double lat, double lng, double speed, double bearing) {
        this.mLat = lat;
        this.mLng = lng;
        this.mSpeed = (float)speed;
        this.mBearing = (float)bearing;
    }

    /**
     * Runs the four-argument constructor first, then replaces the default provider with the one
     * given.
     */
    public FakeTencentLocation(double lat, double lng, double speed, double bearing, String provider) {
        this(lat, lng, speed, bearing);
        this.mProvider = provider;
    }

    @Override
    public String getProvider() {
        return mProvider;
    }

    @Override
    public double getLatitude() {
        return mLat;
    }

    @Override
    public double getLongitude() {
        return mLng;
    }

    @Override
    public float getBearing() {
        return mBearing;
    }

    @Override
    public float getSpeed() {
        return mSpeed;
    }

    /**
     * Accuracy is reported as 0 for every instance.
     */
    @Override
    public float getAccuracy() {
        return 0;
    }

    @Override
    public String getAddress() {
        return null;
    }

    @Override
    public double getAltitude() {
        return 0;
    }

    @Override
    public Integer getAreaStat() {
        return null;
    }

    @Override
    public String getCity() {
        return null;
    }

    @Override
    public String getCityCode() {
        return null;
    }

    @Override
    public String getCityPhoneCode() {
        return null;
    }

    @Override
    public int getCoordinateType() {
        return 0;
    }

    @Override
    public float getDeltaAngle() {
        return 0;
    }

    @Override
    public float getDeltaSpeed() {
        return 0;
    }

    @Override
    public double getDirection() {
        return 0;
    }

    @Override
    public String getDistrict() {
        return null;
    }

    @Override
    public long getElapsedRealtime() {
        return 0;
    }

    @Override
    public Bundle getExtra() {
        return null;
    }

    @Override
    public int getFakeReason() {
        return 0;
    }

    @Override
    public String getFusionProvider() {
        return null;
    }

    @Override
    public int getGPSRssi() {
        return 0;
    }

    @Override
    public int getGpsQuality() {
        return 0;
    }

    @Override
    public int getInOutStatus() {
        return 0;
    }

    @Override
    public String getIndoorBuildingFloor() {
        return null;
    }

    @Override
    public String getIndoorBuildingId() {
        return null;
    }

    @Override
    public int getIndoorLocationType() {
        return 0;
    }

    @Override
    public TencentMotion getMotion() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getNation() {
        return null;
    }

    @Override
    public List<TencentPoi> getPoiList() {
        return null;
    }

    @Override
    public String getProvince() {
        return null;
    }

    @Override
    public String getSourceProvider() {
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

    /**
     * Every instance reports a timestamp of 0, so code that sorts or ages locations by time sees a
     * zero value.
     */
    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public String getTown() {
        return null;
    }

    @Override
    public String getVillage() {
        return null;
    }

    /**
     * Reports 0 for every instance, whatever provider was given.
     */
    @Override
    public int isMockGps() {
        return 0;
    }
}
