/*
 * Describes a track point matched to a link, pairing the source ITrackPoint with the matched
 * position, link id and scoring values that TracksDataSource.applyMatchPoint copies onto stored
 * points.
 */
package com.tencent.easyearn.confirm.collect.datasource.tracks;

import com.tencent.easyearn.confirm.collect.process.msg.PointStatus;

public interface IMatchPoint {
    ITrackPoint getTrackPoint();

    double getMatchLng();

    double getMatchLat();

    String getMatchLinkId();

    int getOffsetIdx();

    double getWeightValue();

    float getPrjDist();

    PointStatus getStatus();
}
