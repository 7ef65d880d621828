// Part of the stand-in for the Tencent location SDK (a device): a TencentLocation made from one of
// Android's LocationManager fixes. Not an SDK class; written for the stand-in.
package com.tencent.map.geolocation;

import android.location.Location;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;

final class AndroidLocationFix implements TencentLocation {
    private final Location raw;
    private final double latitude;
    private final double longitude;
    private final int coordinateType;
    private final double direction;
    private final float deltaAngle;
    private final float deltaSpeed;

    /**
     * @param latLng         the fix in the manager's coordinate type (converted when GCJ-02)
     * @param direction      the phone's heading in degrees, or 0 when not asked for
     * @param previous       the fix handed on before this one, for the bearing/speed changes
     */
    AndroidLocationFix(Location raw, double[] latLng, int coordinateType, double direction, TencentLocation previous) {
        this.raw = raw;
        this.latitude = latLng[0];
        this.longitude = latLng[1];
        this.coordinateType = coordinateType;
        this.direction = direction;
        if (previous != null) {
            float d = raw.getBearing() - previous.getBearing();
            // the turn's size within (-180, 180]
            d = ((d % 360f) + 540f) % 360f - 180f;
            this.deltaAngle = d;
            this.deltaSpeed = raw.getSpeed() - previous.getSpeed();
        } else {
            this.deltaAngle = 0f;
            this.deltaSpeed = 0f;
        }
    }

    @Override
    public String getProvider() {
        return android.location.LocationManager.GPS_PROVIDER.equals(raw.getProvider()) ? "gps" : "network";
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public double getAltitude() {
        return raw.getAltitude();
    }

    @Override
    public float getAccuracy() {
        return raw.getAccuracy();
    }

    @Override
    public float getBearing() {
        return raw.getBearing();
    }

    @Override
    public float getSpeed() {
        return raw.getSpeed();
    }

    @Override
    public long getTime() {
        return raw.getTime();
    }

    @Override
    public long getElapsedRealtime() {
        return raw.getElapsedRealtimeNanos() / 1000000L;
    }

    @Override
    public String getFusionProvider() {
        return getProvider();
    }

    @Override
    public String getSourceProvider() {
        return getProvider();
    }

    @Override
    public Bundle getExtra() {
        Bundle extras = raw.getExtras();
        return extras == null ? new Bundle() : extras;
    }

    @Override
    public int isMockGps() {
        return raw.isFromMockProvider() ? 1 : 0;
    }

    // No geocoder stands behind the device fix, so the address fields are empty.
    @Override
    public String getAddress() {
        return "";
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getNation() {
        return "";
    }

    @Override
    public String getProvince() {
        return "";
    }

    @Override
    public String getCity() {
        return "";
    }

    @Override
    public String getCityCode() {
        return "";
    }

    @Override
    public String getCityPhoneCode() {
        return "";
    }

    @Override
    public String getDistrict() {
        return "";
    }

    @Override
    public String getTown() {
        return "";
    }

    @Override
    public String getVillage() {
        return "";
    }

    @Override
    public String getStreet() {
        return "";
    }

    @Override
    public String getStreetNo() {
        return "";
    }

    @Override
    public List<TencentPoi> getPoiList() {
        return Collections.emptyList();
    }

    @Override
    public Integer getAreaStat() {
        return null;
    }

    @Override
    public int getCoordinateType() {
        return coordinateType;
    }

    /** The building of an indoor engine's fix (extra "buildid"), "" for other fixes. */
    @Override
    public String getIndoorBuildingId() {
        return indoorExtra("buildid");
    }

    /** The floor of an indoor engine's fix (extra "floor_id"), "" for other fixes. */
    @Override
    public String getIndoorBuildingFloor() {
        return indoorExtra("floor_id");
    }

    private String indoorExtra(String key) {
        Bundle extras = raw.getExtras();
        String value = extras == null || !extras.containsKey("floor_id") ? null : extras.getString(key);
        return value == null ? "" : value;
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
    public int getGPSRssi() {
        Bundle extras = raw.getExtras();
        return extras == null ? 0 : extras.getInt("satellites", 0);
    }

    @Override
    public int getInOutStatus() {
        return 0;
    }

    @Override
    public double getDirection() {
        return direction;
    }

    @Override
    public int getGpsQuality() {
        return 0;
    }

    @Override
    public float getDeltaAngle() {
        return deltaAngle;
    }

    @Override
    public float getDeltaSpeed() {
        return deltaSpeed;
    }

    @Override
    public int getFakeReason() {
        return 0;
    }

    @Override
    public String toString() {
        return "TencentLocation{" + getProvider() + "," + latitude + "," + longitude + ",acc=" + getAccuracy() + "}";
    }
}
