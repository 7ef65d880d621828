/*
 * Contract for a camera capture mode. It is set up with the shared CameraCommon, driven by pause,
 * resume and release, fed track points, and asked for time, distance, interval and duration.
 */
package com.tencent.routebase.camera;

import com.tencent.easyearn.common.logic.location.TrackPoint;

public interface ICameraStrategy {
    public void init(CameraCommon common);

    public void pause();

    public void resume();

    public void release();

    public void onTrackPoint(TrackPoint point);

    public long getTime();

    public long getDistance();

    public long getInterval();

    public long getDuration();

}
