/*
 * Receives sensor events, logs them, and forwards them to the VdrCoreMobile listeners. Type 4
 * position events are converted between coordinate systems, screened, and passed through a
 * GpsFilter whose confidence and stability decide whether they are forwarded. Types 7 and 8 only
 * feed that filter, and every other type is forwarded directly. The public instance methods are
 * synchronized, and the started flag makes events, resets and state reads no-ops until startUp2
 * and after shutdown2. The static setConfig parses configuration strings into TrackConfig and
 * StatusRecorder fields.
 */
package app.beacon;

import java.util.ArrayList;

public final class VdrSensorHub implements VdrComponent {
    private volatile boolean started = false;

    /**
     * The constructor adds one core listener, and dispatch and the lifecycle methods walk this
     * list.
     */
    private ArrayList<VdrCoreMobile> listeners = new ArrayList<VdrCoreMobile>();
    private GpsFilter gpsFilter = new GpsFilter();

    public VdrSensorHub() {
        listeners.add(new VdrCoreMobile());
    }

    /**
     * submit sensor data to vdr
     */
    @Override
    public final synchronized void setSensorInfo(SensorEvent2 ev) {
        if (!started) {
            return;
        }

        // Events with a zero timestamp are dropped before any logging.
        if (ev == null || ev.timestamp == 0) {
            return;
        }

        try {
            // The message is built when either switch is on, but it is written to the trace only
            // when the core-log option is set.
            if (TrackConfig.vdrOptions.isAllowLogVdrSensorToCoreLog()
                    || Logger2.isEnabled()) {
                StringBuilder msg = new StringBuilder();
                msg.append("{").append(ev.type).append(";")
                        .append(ev.timestamp)
                        .append(";").append(ArrayFormat.format(ev.doubleValues, 8, true))
                        .append(";").append(ArrayFormat.format(ev.values, 6, true))
                        .append(";").append(ev.nmea).append("}");
                if (TrackConfig.vdrOptions.isAllowLogVdrSensorToCoreLog()) {
                    Tracer.log("SET_S", msg.toString());
                }
            }

            if (TrackConfig.vdrOptions.isAllowLogVdrSensor() &&
                    (ev.type == 1
                            || ev.type == 2
                            || ev.type == 4
                            || ev.type == 7)) {
                // Types 4 and 7 print their values with 2 decimals, and types 1 and 2 with 6.
                int scale = ev.type == 4
                        || ev.type == 7 ? 2 : 6;
                StringBuilder msg = new StringBuilder();
                msg.append(ev.timestamp).append(",").append(ev.type).append("|")
                        .append(Logger2.isEmpty(ev.doubleValues) ? "" : ArrayFormat.format(ev.doubleValues, 6, false))
                        .append("|")
                        .append(ev.values == null || ev.values.length == 0 ? "" : ArrayFormat.format(ev.values, scale, false));
                Logger2.debug("VS", msg.toString());
            }

            // Types 8 and 7 only update the GPS filter, from the NMEA text or from values[5], and
            // are never forwarded. A type 7 event whose values has fewer than six entries throws,
            // and the catch below absorbs it.
            if (ev.type == 8) {
                gpsFilter.record(ev.timestamp, ev.nmea);

                return;
            } else if (ev.type == 7) {
                gpsFilter.record(ev.timestamp, ev.values[5]);

                return;
            } else if (ev.type == 4) {
                // Convert lat,lon between coordinate systems.
                final double[] latlon = ev.doubleValues;
                if (TrackConfig.enabled) {
                    // Rewrites ev.doubleValues in place, so listeners receive converted coordinates.
                    CoordConverter.toLocal(CoordConverter.result, latlon[0], latlon[1]);
                } else {
                    CoordConverter.toGlobal(CoordConverter.result, latlon[0], latlon[1]);
                }
                latlon[0] = CoordConverter.result.x;
                latlon[1] = CoordConverter.result.y;

                // paused is true whenever the default mode is not MODE_1. It lets a negative
                // values[2] through the screen and adds the distance < 3.0 requirement to
                // stability.
                final boolean paused = TrackConfig.defaultMode != TrackConfig.Mode.MODE_1;
                final long now = ev.timestamp;
                final int status = FileUtil2.currentState();

                boolean useGps = false;
                boolean isStabled = false;
                // A fix is rejected when latitude or longitude is within 1e-8 of zero, when
                // values[1] exceeds 100, or when values[2] is negative and paused is false.
                if (!FileUtil2.approxEqual(ev.doubleValues[0], 0, 1.0e-8)
                        && !FileUtil2.approxEqual(ev.doubleValues[1], 0, 1.0e-8)
                        && !(ev.values[1] > 100)
                        && (paused || !(ev.values[2] < 0))) {
                    gpsFilter.update(ev);

                    isStabled = gpsFilter.confidence() > 0.9
                            && gpsFilter.isStable()
                            && (!paused || gpsFilter.distance(now) < 3.0);
                    // Stability matters only in states 1 and 2; in any other state a screened fix
                    // is used. For example, status 1 with confidence 0.95, stable, paused and a
                    // distance of 1.2 gives useGps true. The same fix with confidence 0.85 gives
                    // useGps false.
                    useGps = status == 1 || status == 2
                            ? isStabled : true;

                    if (Logger2.isEnabled()) {
                        StringBuilder msg = new StringBuilder();
                        msg.append("gps filter:").append("useGps=").append(useGps).append(",")
                                .append(status).append(",")
                                .append(FileUtil2.roundTo(gpsFilter.confidence(), 8)).append(",")
                                .append(gpsFilter.isStable()).append(",")
                                .append(gpsFilter.stableFor(now)).append(",")
                                .append(FileUtil2.roundTo(gpsFilter.distance(now), 8)).append(",")
                                .append(now);
                        Logger2.log(3, "VdrProxy", msg.toString(), null);
                    }
                } else {
                    if (Logger2.isEnabled()) {
                        Logger2.log(3, "VdrProxy", "gps filter: (0,0)", null);
                    }

                    useGps = false;
                    isStabled = false;
                }

                // The stability flag is stored on every type 4 event, including rejected ones, and
                // shutdown2 removes it.
                PrefStore.put("vdr_is_gps_stabled", isStabled);
                StringBuilder msg = new StringBuilder();
                msg.append("gpsSign:").append(FileUtil2.isZero(ev.values[4]) ? 0 : 1).append(",")
                        .append("GpsUsed:").append(useGps ? 1 : 0).append(",")
                        .append("GpsStabled:").append(isStabled ? 1 : 0);
                LogUtil2.init();
                // A used fix is forwarded only when values[4] is non-zero.
                if (useGps && !FileUtil2.isZero(ev.values[4])) {
                    dispatch(ev);
                }

                return;
            } else {
                dispatch(ev);
            }
        } catch (Throwable t) {
            if (Logger2.isEnabled()) {
                Logger2.error("VdrProxy", "setSensorInfo error.", t);
            }
        }
    }

    private void dispatch(SensorEvent2 ev) {
        for (VdrCoreMobile listener : listeners) {
            listener.onSensorEvent(ev);
        }
    }

    /**
     * This method does not check started. It skips blank strings and catches any parse error
     * raised by applyConfig.
     */
    public static void setConfig(int type, String configStr) {
        try {
            if (Logger2.isBlank(configStr)) {
                return;
            }

            String configToLog = type + "$" + configStr;
            if (TrackConfig.vdrOptions.isAllowLogVdrSensorToCoreLog()) {
                Tracer.log("SET_CONFIG", configToLog);
            }
            if (Logger2.isEnabled()) {
                Logger2.log(3, "VdrProxy", "setConfigToCore:"
                        + configToLog, null);
            }

            applyConfig(type, configStr);
        } catch (Throwable e) {
            if (Logger2.isEnabled()) {
                Logger2.error("VdrProxy", "setConfigToCore error [" + type + ":"
                        + configStr + "]", e);
            }
        }
    }

    private static void applyConfig(int type, String configStr) {
        // Type 1 expects "time;a,b,c;height", for example "1000;0.5,1.0,0.0;1.2". Field 0 must
        // parse as a long, the three values go to StatusRecorder.sensorSnapshot, and the height
        // goes to StatusRecorder.lastValue.
        if (type == 1) { //set install
            String[] configArr = configStr.split(";");
            long time = Long.parseLong(configArr[0]);
            double height = Double.parseDouble(configArr[2]);

            double[] info = new double[3];
            String[] subArr = configArr[1].split(",");
            for (int i = 0; i < 3; i++) {
                info[i] = Double.parseDouble(subArr[i]);
            }
            StatusRecorder.sensorSnapshot = info;
            Logger2.info("VDR", "setInstallAngle" + ArrayFormat.format(info, 6, true));
            StatusRecorder.lastValue = height;
        } else if (type == 2) {
            // Type 2 expects six comma-separated numbers, and all six must parse. Only the last
            // three are passed to setVectorB. Any other type is ignored.
            String[] part = configStr.split(",");
            double[] ori = new double[3], gra = new double[3];
            for (int i = 0; i < 3; i++) {
                ori[i] = Double.parseDouble(part[i]);
                gra[i] = Double.parseDouble(part[i + 3]);
            }
            TrackConfig.MathConstants.setVectorB(gra);
        }
    }

    @Override
    public final synchronized double[] getFilterState() {
        if (!started) {
            return null;
        }
        // Each listener is queried and logged, but only the last listener's output is returned.
        double[] state = null;
        for (int i = 0; i < listeners.size(); i++) {
            state = listeners.get(i).getFilterOutput();

            if (Logger2.isEnabled()) {
                StringBuilder msg = new StringBuilder();
                msg.append("filterOutState:")
                        .append(state == null ? "00:00:00" : DateFormatter.format("HH:mm:ss", (long) state[0]))
                        .append(",")
                        .append(ArrayFormat.format(state, 6, true));
                Logger2.log(3, "VdrProxy", msg.toString(), null);
            }
        }

        return state;
    }

    @Override
    public final synchronized void startUp2() {
        if (started) {
            return;
        }

        // The flag is set before sensor data is reset and the listeners start, so a second call
        // returns at once.
        started = true;

        if (Logger2.isEnabled()) {
            Logger2.log(3, "VdrProxy", "startUp()", null);
        }

        TrackConfig.resetSensorData();

        for (VdrCoreMobile listener : listeners) {
            listener.start();
        }
    }

    @Override
    public final synchronized void reset7() {
        if (!started) {
            return;
        }

        if (Logger2.isEnabled()) {
            Logger2.log(3, "VdrProxy", "reset()", null);
        }

        // The GPS filter is cleared along with the listeners, so stability has to be rebuilt from
        // new fixes.
        gpsFilter.reset();

        for (VdrCoreMobile listener : listeners) {
            listener.reset();
        }
    }

    @Override
    public final synchronized void shutdown2() {
        if (!started) {
            return;
        }
        // The flag is cleared first, so later events and reads are ignored while the listeners
        // stop.
        started = false;

        if (Logger2.isEnabled()) {
            Logger2.log(3, "VdrProxy", "shutdown()", null);
        }

        PrefStore.remove("vdr_is_gps_stabled");

        for (VdrCoreMobile listener : listeners) {
            listener.stop();
        }
    }
}
