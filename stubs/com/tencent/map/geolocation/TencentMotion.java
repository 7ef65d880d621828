// Stand-in for the Tencent location SDK's TencentMotion (a device's model class): the activity recognised with a fix. Written from its callers.
package com.tencent.map.geolocation;

public interface TencentMotion {
    long getTime();

    int getMainType();

    double getMainConfidence();

    String getMainDesc();

    int getSubType();

    double getSubConfidence();

    String getSubDesc();

    double[] getAllConfidences();
}
