/*
 * Read-only view of one recorded location; RecordItemWrapper implements it and derives getId from
 * its group and index.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.tracks;

public interface ITrackPoint {
    double getLatitude();

    double getLongitude();

    double getAltitude();

    double getAccuracy();

    float getBearing();

    double getDirection();

    double getSpeed();

    int getIndex();

    String getId();

    int getFakeReason();
}
