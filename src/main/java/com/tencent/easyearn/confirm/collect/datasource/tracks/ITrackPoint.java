/*
 * Read-only view of one recorded location: its id, sequence index, position, motion and accuracy
 * values.
 */
package com.tencent.easyearn.confirm.collect.datasource.tracks;

public interface ITrackPoint {
    String getId();

    int getIndex();

    double getLatitude();

    double getLongitude();

    double getAltitude();

    double getSpeed();

    double getAccuracy();

    float getBearing();

    double getDirection();
}
