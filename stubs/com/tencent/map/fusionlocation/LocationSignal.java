// Stand-in for the Tencent fusion location SDK's LocationSignal (a device's data): an outside GNSS fix handed to the SDK. Written from its implementers and callers.
package com.tencent.map.fusionlocation;

public interface LocationSignal {
    double getLatitude();

    double getLongitude();

    double getAltitude();

    float getAccuracy();

    float getBearing();

    float getDirection();

    float getDeltaAngle();

    float getDeltaSpeed();

    /** km/h. */
    float getSpeed();

    /** 0 gps, otherwise network. */
    int getType();

    int getGpsAvailable();

    int getSatelliteNum();

    int getSourceForRoute();

    float getHdop();

    float getVdop();

    float getPdop();

    int getYear();

    int getMonth();

    int getDay();

    int getHour();

    int getMinute();

    int getSecond();

    long getTickTime();

    long getTimestamp();

    int getMotion();

    int getIsEncrypted();

    double getQuality();

    double getMainConfidence();

    int getInOut();
}
