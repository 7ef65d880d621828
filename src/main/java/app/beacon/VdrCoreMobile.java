/*
 * Combines sensor events, GPS fixes and an optional route into a filtered position. Type 1 and
 * type 2 events are paired in fuse, which feeds carDetector and, depending on mode and detector
 * state, runs updateFilter at most every 200 ms. Type 4 events store a GPS fix in gpsData and
 * advance the in-car history. updateFilter steps posFilter first, then feeds its output together
 * with the freshest GPS fix or map-matched point into subFilter, whose state getFilterOutput later
 * reads. start registers the listener and stop removes it, and both reset every filter.
 */
package app.beacon;

import java.util.ArrayList;
import java.util.Locale;

public final class VdrCoreMobile
    implements Lifecycle2, SensorProviderBase.SensorListener {
    /**
     * Latest type 1 and type 2 events; fuse needs both and clears them after use.
     */
    private SensorEvent2 firstSensor;
    private SensorEvent2 secondSensor;
    private SensorEvent2 lastFusion;
    private SensorEvent2 spare;

    private PathMatcher.DistanceInfo2 lastMatch;
    /**
     * Local coordinate origin, set from the first GPS fix or else the first route point; every
     * local x/y is relative to it.
     */
    private GeoPoint2 origin = new GeoPoint2();
    /**
     * Time of the last filter step; zero means no step yet.
     */
    private long lastStepTime = 0L;
    private double[] posA = new double[3];
    private double[] posB = new double[3];
    private double[] accelBuf = new double[3];
    private double[] gyroBuf = new double[3];

    /**
     * Last accepted map-match result, used to drop results that barely moved.
     */
    private LocationData lastMatched = null;
    private double lastHeading = 0.0;
    private long lastMatchTime = 0L;
    /**
     * Counts rebuilds requested through onMessage; not read in this class.
     */
    private int tripCount = 0;

    /**
     * gpsData holds the latest GPS fix and mapData the latest accepted map match. Their updated
     * flags mark input not yet consumed by updateFilter.
     */
    private GpsFix gpsData = new GpsFix();
    private GpsFix mapData = new GpsFix();
    private WheelData wheelData = new WheelData();

    /**
     * Single output array, refilled and returned by getFilterOutput.
     */
    private double[] outputBuf = new double[8];
    /**
     * Route segments for map matching, built by seedCandidates.
     */
    private ArrayList<PathMatcher.Segment> candidates = new ArrayList<>();
    private GpsAidedIns posFilter = new GpsAidedIns();
    private StateMonitor carDetector = new StateMonitor();
    private SubFilter subFilter = new SubFilter();
    private MapMatcher mapMatcher = new MapMatcher();

    @Override
    public final void start() {
        reset();
        carDetector.reset();
        SensorProviderBase.addListener(this);
    }

    /**
     * Returns the filters, origin and cached inputs to their initial state. carDetector is reset
     * separately by start and stop, so the call from fuse leaves the detector's history intact.
     */
    @Override
    public final void reset() {
        posFilter.reset3();
        subFilter.reset();
        FileUtil2.resetState();
        TrackConfig.sensorState.set(0.0, 0.0, 0.0);
        origin.set(0.0, 0.0, 0.0);
        gpsData.reset();
        mapData.reset();
        spare = null;
        lastFusion = null;
        secondSensor = null;
        firstSensor = null;
        lastStepTime = 0L;
        lastMatchTime = 0L;
        lastMatch = null;
        candidates.clear();
    }

    @Override
    public final void stop() {
        SensorProviderBase.removeListener(this);
        reset();
        carDetector.reset();
    }

    /**
     * Dispatches by event.type; other types are ignored.
     */
    @Override
    public final void onSensorEvent(SensorEvent2 event) {
        float[] motion;
        double[] poseInfo;
        switch (event.type) {
            case 2:
                secondSensor = event;
                fuse();
                break;
            case 4:
                // A type 4 event carries latitude and longitude in doubleValues[0..1] and four
                // motion values; nothing happens unless both arrays are present.
                lastFusion = event;
                motion = event.values;
                poseInfo = event.doubleValues;
                if (motion != null && poseInfo != null) {
                    // The first fix sets the origin, so later fixes convert to offsets from it.
                    if (FileUtil2.isEqual(origin.latitude, 0.0)) {
                        origin.setLatLon(poseInfo[0], poseInfo[1]);
                    }
                    CoordConverter.toLocal(CoordConverter.result, poseInfo[0], poseInfo[1], origin.latitude, origin.longitude);
                    gpsData.update(event.timestamp, CoordConverter.result.x, CoordConverter.result.y, motion[0],
                        motion[1], motion[2], motion[3]);
                    gpsData.setLatLon(poseInfo[0], poseInfo[1]);
                    gpsData.updated = true;
                    // Publishes the fix's latitude and longitude, keeping the previous altitude
                    // when motion[0] is zero.
                    TrackConfig.sensorState.set(poseInfo[0], poseInfo[1],
                        FileUtil2.isEqual(motion[0], 0.0) ? TrackConfig.sensorState.altitude : (double) motion[0]);
                    StateMonitor detector = carDetector;
                    long timestampMs = event.timestamp;
                    double latDeg = poseInfo[0];
                    double lonDeg = poseInfo[1];
                    float speedMps = motion[1];
                    float courseRad = motion[2];
                    // The history is updated only while not in a car, so once inCar becomes true
                    // this block never clears it. The while loop runs at most twice: a gap over 10
                    // s clears the history and loops once more, letting the current fix start a
                    // fresh one.
                    if (!detector.inCar) {
                        StateMonitor.History history = detector.history;
                        // A sample is recorded only when courseRad is at least 1.0, speedMps at
                        // most 30, and neither coordinate within 1e-8 of zero.
                        while (!((double) courseRad < 1.0) && !(speedMps > 30.0f)
                            && !FileUtil2.isClose(latDeg, 0.0, 1.0E-8) && !FileUtil2.isClose(lonDeg, 0.0, 1.0E-8)) {
                            if (history.recentSamples.size() != 0) {
                                StateMonitor.Sample lastSample =
                                    history.recentSamples.get(history.recentSamples.size() - 1);
                                long elapsedMs = timestampMs - lastSample.timestamp;
                                if (elapsedMs > 10000L) {
                                    history.clear();
                                    continue;
                                }
                                // Fixes less than 1 s after the last sample are not added, but old
                                // samples are still aged out.
                                if (elapsedMs >= 1000L) {
                                    double segmentDist = FileUtil2.distance(lastSample.x, lastSample.y,
                                        latDeg, lonDeg);
                                    history.recentSamples.add(new StateMonitor.Sample(timestampMs, latDeg,
                                        lonDeg, segmentDist));
                                    history.accumulated += segmentDist;
                                }
                                // Samples are appended in time order, so aging stops at the first
                                // one within 10 s. Each removed sample's segment distance is
                                // subtracted from the total.
                                for (int j = 0; j < history.recentSamples.size(); ++j) {
                                    StateMonitor.Sample oldSample = history.recentSamples.get(j);
                                    if (timestampMs - oldSample.timestamp > 10000L) {
                                        history.accumulated -= oldSample.z;
                                        history.olderSamples.add(oldSample);
                                    } else {
                                        break;
                                    }
                                }
                                if (history.olderSamples.size() > 0) {
                                    history.recentSamples.removeAll(history.olderSamples);
                                }
                                history.olderSamples.clear();
                                break;
                            }
                            // An empty history starts with a sample of zero distance.
                            history.recentSamples.add(
                                new StateMonitor.Sample(timestampMs, latDeg, lonDeg, 0.0));
                            break;
                        }
                        history = detector.history;
                        boolean inCar;
                        // In a car means at least six samples and a total of at least 30, e.g. six
                        // samples one second apart whose five segments sum to 30.
                        if (history.recentSamples.size() >= 6 && history.accumulated >= 30.0) {
                            inCar = true;
                        } else {
                            inCar = false;
                        }
                        if (Logger2.isEnabled()) {
                            Logger2.log(3, "StateMonitor",
                                String.format(Locale.ENGLISH, "isInCar:%d,%d,%.2f",
                                    new Object[] {Integer.valueOf(inCar ? 1 : 0),
                                        Integer.valueOf(history.recentSamples.size()),
                                        Double.valueOf(history.accumulated)}),
                                null);
                        }
                        detector.inCar = inCar;
                    }
                }
                break;
            case 1:
                firstSensor = event;
                fuse();
                break;
            default:
                break;
        }
    }

    /**
     * For what 1, obj must be an Integer. A value of 2 drops the route candidates and last match;
     * 3 rebuilds candidates from the route and counts a trip.
     */
    @Override
    public final void onMessage(int what, Object obj) {
        switch (what) {
            case 1:
                switch (((Integer) obj).intValue()) {
                    case 2:
                        candidates.clear();
                        lastMatch = null;
                        break;
                    case 3:
                        seedCandidates();
                        if (LogUtil2.debugEnabled) {
                        }
                        tripCount++;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Proceeds only once both a type 1 and a type 2 event have arrived, using the later timestamp
     * and the first three values of each.
     */
    private void fuse() {
        if (firstSensor == null || secondSensor == null)
            return;
        long timestamp = Math.max(firstSensor.timestamp, secondSensor.timestamp);
        for (int i = 0; i < 3; ++i) {
            posA[i] = firstSensor.values[i];
            posB[i] = secondSensor.values[i];
        }
        carDetector.onSample(timestamp, posA, posB);
        FileUtil2.setStill(carDetector.isStill());
        // In MODE_2 the filter runs regardless of the detector. Otherwise an unstable detector
        // resets everything, and the filter runs only in a car, building route candidates first if
        // none exist.
        if (TrackConfig.defaultMode == TrackConfig.Mode.MODE_2) {
            updateFilter(timestamp, posA, posB);
        } else if (!carDetector.stable) {
            reset();
        } else if (carDetector.inCar) {
            if (candidates.size() == 0) {
                seedCandidates();
            }
            updateFilter(timestamp, posA, posB);
        }
        // Clearing both events makes the next step wait for a fresh pair.
        firstSensor = null;
        secondSensor = null;
        FileUtil2.setStatus(getStatus());
    }

    /**
     * Throttled to one step per 200 ms: with the last step at 1000, a call at 1150 returns and one
     * at 1230 runs with dt 0.23 s. The first step uses dt 0.2.
     */
    private void updateFilter(long now, double[] posA, double[] posB) {
        if (lastStepTime != 0L && now - lastStepTime < 200L) {
            return;
        }
        double dtSec = (lastStepTime == 0L) ? 0.2 : (now - lastStepTime) / 1000.0;
        lastStepTime = now;

        // Double.MAX_VALUE marks speed as unknown, which is how subFilter reads it; a still
        // detector sets it to zero.
        double speedHint = Double.MAX_VALUE;
        if (carDetector.isStill()) {
            speedHint = 0.0;
        }

        if (Math.abs(0L - now) < 3000L) {
            speedHint = 0.0;
        }

        // Runs before the filters so a fresh map match can be used in this same step.
        matchMap(now);

        // With a fresh fix, its north, east and negated altitude go to posFilter in accelBuf, and
        // its accuracy, speed and bearing in gyroBuf. Without one, posFilter gets nulls.
        if (gpsData != null && gpsData.updated) {
            // GPS-aided correction
            double accelX = gpsData.north;
            double accelY = gpsData.east;
            double accelZ = gpsData.altitude;

            accelBuf[0] = accelX;
            accelBuf[1] = accelY;
            accelBuf[2] = -accelZ;

            double rateX = gpsData.accuracy;
            double rateY = gpsData.speed;
            double rateZ = gpsData.bearing;

            gyroBuf[0] = rateX;
            gyroBuf[1] = rateY;
            gyroBuf[2] = rateZ;

            posFilter.update(now, dtSec, posA, posB, accelBuf, gyroBuf, speedHint);
        } else {
            posFilter.update(now, dtSec, posA, posB, null, null, speedHint);
        }

        // A nonzero hint is replaced by posFilter's absolute headingError when posFilter is ready
        // and the last fix lies within 100000 of now.
        if (speedHint != 0.0 && posFilter.isReady() && now - gpsData.time < 100000) {
            speedHint = Math.abs(posFilter.headingError);
        }

        // subFilter starts only once posFilter is initialized and a fresh fix exists; since
        // initialize may still decline, this repeats on later fixes. navState[1] is passed as x
        // and navState[0] as y, with the yaw error negated.
        if (!subFilter.initialized) {
            if (posFilter.initialized && gpsData.updated) {
                if (Logger2.isEnabled()) {
                    Logger2.log(3, "TxVdrCoreMobile", "subfilter init", null);
                }
                if (gpsData != null && gpsData.updated) {
                    subFilter.initialize(now, -posFilter.yawError, speedHint,
                            posFilter.navState[1], posFilter.navState[0],
                            gpsData.speed, gpsData.bearing);
                }
            }
        } else if (gpsData != null && gpsData.updated) {
            // Input priority: first a fresh GPS fix (source 1), then a fresh map match while both
            // speeds exceed 3 (source 3, with the matched bearing). Otherwise all zeros (source 0)
            // leave subFilter to predict and correct only speed and yaw rate.
            subFilter.update(now, -posFilter.yawError, speedHint,
                    posFilter.navState[1], posFilter.navState[0],
                    gpsData.altitude, gpsData.accuracy,
                    gpsData.speed, gpsData.bearing, 1);
        } else if (mapData != null && mapData.updated && speedHint > 3 && mapData.speed > 3) {
            subFilter.update(now, -posFilter.yawError, speedHint,
                    mapData.east, mapData.north,
                    0.0, 10.0,
                    0.0, lastHeading, 3);
        } else {
            subFilter.update(now, -posFilter.yawError, speedHint,
                    0.0, 0.0,
                    0.0, 0.0,
                    0.0, 0.0, 0);
        }

        // Each fix and map match feeds at most one step.
        gpsData.updated = false;
        mapData.updated = false;
    }

    /**
     * Runs at most every 3000 ms and only when route candidates exist.
     */
    private void matchMap(long timeMs) {
        if (timeMs - lastMatchTime < 3000 || Logger2.isEmpty(candidates))
            return;

        lastMatchTime = timeMs;

        double north;
        double east;
        double speed;
        double heading;
        double accuracy;

        // Uses subFilter's estimate when available, with accuracy sqrt(Pxx + Pyy), e.g. variances
        // 9 and 16 give 5; otherwise it uses the raw GPS fix.
        if (subFilter.initialized) {
            north = subFilter.state.get(1, 0);
            east = subFilter.state.get(0, 0);
            speed = subFilter.state.get(3, 0);
            heading = subFilter.getHeading();
            accuracy = Math.sqrt(subFilter.covariance.get(0, 0) + subFilter.covariance.get(1, 1));
        } else {
            north = gpsData.north;
            east = gpsData.east;
            speed = gpsData.speed;
            heading = gpsData.bearing;
            accuracy = gpsData.accuracy;
        }

        // The previous match index, or -1, seeds the search for the closest candidate.
        int seedIndex = lastMatch == null ? -1 : lastMatch.index1;

        lastMatch = PathMatcher.findClosestPoint(candidates, north, east, seedIndex, 200.0, 200.0);

        // A match on the last candidate returns here, so the map matcher is not updated at the end
        // of the route.
        if (lastMatch.index1 == candidates.size() - 1) {
            return;
        }

        mapMatcher.update(timeMs, north, east, accuracy, speed, heading);
        LocationData matched = mapMatcher.match(timeMs);

        if (Logger2.isEnabled()) {
            Logger2.log(3, "TxVdrCoreMobile", "MapMatcher result " + timeMs + ":" + (matched == null ? "null" : matched.toLogString()), null);
        }

        // A result less than 1.0 from the last accepted one is dropped, and only accepted results
        // replace lastMatched.
        if (lastMatched != null) {
            if (matched != null) {
                double distance = GeoMath2.distance(lastMatched.north, lastMatched.east, matched.north, matched.east);
                if (distance < 1.0) {
                    matched = null;
                } else {
                    lastMatched = matched;
                }
            }
        } else {
            lastMatched = matched;
        }

        // Accepted results become mapData with a fixed accuracy of 10.0, and lastHeading keeps
        // their bearing for the source 3 update.
        if (matched != null) {
            lastHeading = matched.bearing;
            mapData.update(timeMs, matched.north, matched.east, matched.altitude, 10.0, matched.speed, matched.bearing);
            mapData.updated = true;
        }

        if (matched != null) {
            if (LogUtil2.debugEnabled) {
            }
        }
    }

    /**
     * Needs route points and takes the first one as origin if no fix has set it. It then rebuilds
     * segments with spacing 10.0 and restarts the map matcher on them.
     */
    private void seedCandidates() {
        if (Logger2.isEmpty(SensorProviderBase.routePoints))
            return;
        if (FileUtil2.isEqual(origin.latitude, 0.0)) {
            origin.setFrom(SensorProviderBase.routePoints.get(0));
        }
        lastMatch = null;
        PathMatcher.buildSegments(candidates, SensorProviderBase.routePoints, origin.latitude, origin.longitude, 10.0);
        mapMatcher.reset(candidates);
        lastMatched = null;
    }

    /**
     * Returns null before any fix. While posFilter is ready, the position comes from subFilter's
     * state converted back to latitude and longitude, and the result is null until subFilter
     * starts; otherwise the raw fix is passed through. The same outputBuf is returned each time,
     * so its contents change on the next call.
     */
    @Override
    public final double[] getFilterOutput() {
        if (gpsData.time == 0L)
            return null;
        if (posFilter.initialized && posFilter.isReady()) {
            if (!subFilter.initialized)
                return null;
            outputBuf[0] = posFilter.timeMs;
            double[] navState = posFilter.navState;
            Matrix2 cov = subFilter.covariance;
            double varX = cov.get(0, 0);
            double varY = cov.get(1, 1);
            double southM = subFilter.state.get(1, 0);
            double eastM = subFilter.state.get(0, 0);
            CoordConverter.toGeodetic(CoordConverter.result, southM, eastM, origin.latitude, origin.longitude);
            if (Logger2.isEnabled()) {
                Logger2.log(3, "TxVdrCoreMobile", String.format(Locale.ENGLISH,
                    "getFilterOutState(2):%.4f,%.4f,%.6f,%.6f,%.6f,%.6f",
                    new Object[] {navState[0], navState[1], origin.latitude, origin.longitude, CoordConverter.result.x, CoordConverter.result.y}),
                    null);
            }
            double acc = Math.sqrt(varX + varY);
            double speed = subFilter.state.get(3, 0);
            double heading = subFilter.getHeading();
            int status = FileUtil2.getStatus();
            packOutput(outputBuf, posFilter.timeMs, CoordConverter.result.x, CoordConverter.result.y, gpsData.altitude,
                acc, speed, heading, status);
        } else {
            packOutput(outputBuf, gpsData.time, gpsData.lat, gpsData.lon, gpsData.altitude, gpsData.accuracy, gpsData.speed,
                gpsData.bearing, FileUtil2.getStatus());
        }
        return outputBuf;
    }

    /**
     * Layout: time, latitude, longitude, altitude, accuracy, speed, heading, status; callers pass
     * accuracy, speed and heading in the azimuth, sensorAlt and orientation slots.
     */
    private static void packOutput(double[] out, long timeMs, double lat, double lon, double alt,
        double azimuth, double sensorAlt, double orientation, int status) {
        out[0] = timeMs;
        out[1] = lat;
        out[2] = lon;
        out[3] = alt;
        out[4] = azimuth;
        out[5] = sensorAlt;
        out[6] = orientation;
        out[7] = status;
    }

    /**
     * Returns -1 before any fix, posFilter's status once it is initialized, and 0 otherwise.
     */
    private int getStatus() {
        if (gpsData.time == 0L)
            return -1;
        if (posFilter.initialized && posFilter.isReady())
            return posFilter.getStatus();
        if (posFilter.initialized)
            return posFilter.getStatus();
        return 0;
    }
}
