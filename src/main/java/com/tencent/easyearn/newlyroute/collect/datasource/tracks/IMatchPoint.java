/*
 * Describes one track point's road-network match: matched coordinates, link id, offset, projection
 * distance, weight and status, plus the ITrackPoint it belongs to.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.tracks;

import com.tencent.easyearn.newlyroute.match.processors.impl.status.PointStatus;

public interface IMatchPoint {
    double getLatitude();
    double getLongitude();
    String getLinkId();
    float getBearing();
    int getOffset();
    float getSpeed();
    float getPrjDist();
    double getWeightValue();
    PointStatus getStatus();
    ITrackPoint getTrackPoint();
    int getIndex();
}
