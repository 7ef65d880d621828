// Stand-in for the Tencent location SDK's TencentLocation (a device's fix): the fix interface as the tree's implementers and callers use it. Written from its callers.
package com.tencent.map.geolocation;

import android.os.Bundle;

import java.util.List;

public interface TencentLocation {
    int ERROR_OK = 0;

    String getProvider();

    double getLatitude();

    double getLongitude();

    double getAltitude();

    float getAccuracy();

    float getBearing();

    float getSpeed();

    long getTime();

    long getElapsedRealtime();

    String getFusionProvider();

    String getSourceProvider();

    Bundle getExtra();

    int isMockGps();

    String getAddress();

    String getName();

    String getNation();

    String getProvince();

    String getCity();

    String getCityCode();

    String getCityPhoneCode();

    String getDistrict();

    String getTown();

    String getVillage();

    String getStreet();

    String getStreetNo();

    List<TencentPoi> getPoiList();

    Integer getAreaStat();

    int getCoordinateType();

    String getIndoorBuildingId();

    String getIndoorBuildingFloor();

    int getIndoorLocationType();

    TencentMotion getMotion();

    int getGPSRssi();

    int getInOutStatus();

    double getDirection();

    int getGpsQuality();

    float getDeltaAngle();

    float getDeltaSpeed();

    int getFakeReason();
}
