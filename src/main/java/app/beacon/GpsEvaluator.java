/*
 * Scores GPS signal quality and turns GPS events into pipe-delimited text records for an output
 * handler. Callers post events through the send helpers onto EvaluateHandler, which runs them on
 * the looper it was built with and branches on the message code: satellite status, GPS enabled or
 * disabled, locations, NMEA sentences, parameter loading and raw GNSS measurements. Location
 * messages fill a two-fix history in gpsEvaluateCore, and status messages score the satellites
 * used in the fix with the core's models, storing the result in core.signInfo. getGpsSignInfo
 * reads that result back only while it is under 3000 ms old. Records go to outputHandler as
 * message 10013 or 10016 and are dropped while it is null.
 */
package app.beacon;

import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

public final class GpsEvaluator {
    /**
     * Starts at -1000; evaluateStatus sets it back to -1000 when no status record can be built and
     * to -200 when building one throws.
     */
    int gpsSignalState = -1000;
    /**
     * Receives events through notifyListener; a null value means events are dropped.
     */
    public AltitudeService listener = null;
    private boolean started = false;
    public HandlerThread handlerThread;
    public EvaluateHandler evaluateHandler;
    public Handler outputHandler;
    public boolean statusUpdated = false;
    /**
     * Holds the s_time value of the latest 10001 message that carried one; evaluateStatus receives
     * the same value as its timestamp.
     */
    public long lastStatusTime = 0L;
    /**
     * Read by evaluateLocation as the "previous" bearing and speed pair of each location record,
     * then cleared to 0. Volatile, so writes made on another thread are seen by the handler
     * thread.
     */
    public volatile double lastSpeed = 0.0d;
    public volatile double lastBearing = 0.0d;
    /**
     * An empty string means the cache directory is unavailable. Both the constructor and message
     * 10006 try to build the path, and 10006 stops when it is still empty.
     */
    public String cacheFilePath = "";
    /**
     * Bounded to 20 items. Once it is full, offer returns false and put blocks.
     */
    public LinkedBlockingDeque<GpsDataItem> gpsDataList = new LinkedBlockingDeque(20);
    /**
     * Holds the two-fix history, the count flag that pauses recording, the satellite snapshot and
     * the latest signInfo result.
     */
    public GpsEvaluateCore gpsEvaluateCore;

    public DeviceContext gnssContext;
    public GpsStatusCollector gpsStatusData = null;
    public GpsEvaluator(DeviceContext ctx) {
        gnssContext = ctx;
        this.statusUpdated = false;
        this.gpsEvaluateCore = new GpsEvaluateCore();
        try {
            // When getExternalFilesDir returns null or throws, the exception is swallowed and
            // cacheFilePath stays "", so message 10006 retries the lookup later.
            this.cacheFilePath = ctx.context.getExternalFilesDir("data").getAbsolutePath() + "/m_g_e";

        } catch (Exception e) {
        }
    }

    /**
     * Handles every message posted through the send helpers. Each case returns after its work, and
     * any Throwable that escapes a case is logged by the outer catch rather than reaching the
     * looper.
     */
    public final class EvaluateHandler extends Handler {
        private GpsEvaluator evaluator;

        public EvaluateHandler(Looper looper) {
            super(looper);
            this.evaluator = GpsEvaluator.this;
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    // satellite status changed
                    case 10001:
                        // -1 marks a missing s_time. Status messages without that bundle entry are
                        // ignored entirely, so lastStatusTime keeps its previous value.
                        long l = -1;
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            l = (long) bundle.getLong("s_time", -1);
                        }
                        if (l != -1) {
                            this.evaluator.lastStatusTime = l;
                            this.evaluator.evaluateStatus((GpsStatus) msg.obj, this.evaluator.lastStatusTime);
                            return;
                        }
                        return;
                    // gps enabled
                    case 10002:
                        try {
                            // No record is produced when the device id is empty. A record looks
                            // like "id|imei|P|2024-01-01 08:00:00|gps is enabled|" and goes out as
                            // message 10013.
                            String deviceId = this.evaluator.getDeviceId();
                            if (TextUtils.isEmpty(deviceId)) {
                                return;
                            }
                            String idleInfo = deviceId + "|" + this.evaluator.gnssContext.deviceInfo.getImei() + "|P" + "|" + DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()) + "|" + "gps is enabled" + "|";
                            if (this.evaluator.outputHandler != null) {
                                Message infoMsg = this.evaluator.outputHandler.obtainMessage(10013);
                                infoMsg.obj = idleInfo;
                                FileUtil2.sendMessage(this.evaluator.outputHandler, infoMsg, 0);
                                return;
                            }
                            return;

                        } catch (Throwable e1) {
                            Logger2.error("TxGpsEvaluate", "", e1);
                            return;
                        }
                    // gps disabled
                    case 10003:
                        try {
                            // Same record as the enabled case, with the text "gps is disabled".
                            String deviceId = this.evaluator.getDeviceId();
                            if (TextUtils.isEmpty(deviceId)) {
                                return;
                            }

                            String idleInfo = deviceId + "|" + this.evaluator.gnssContext.deviceInfo.getImei() + "|P" + "|" + DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()) + "|" + "gps is disabled" + "|";
                            if (this.evaluator.outputHandler != null) {
                                Message infoMsg = this.evaluator.outputHandler.obtainMessage(10013);
                                infoMsg.obj = idleInfo;
                                FileUtil2.sendMessage(this.evaluator.outputHandler, infoMsg, 0);

                                return;
                            }
                            return;
                        } catch (Throwable e13) {
                            Logger2.error("TxGpsEvaluate", "", e13);
                            return;
                        }
                    // gps location
                    case 10004:
                        // Only messages with arg1 equal to 1 are treated as locations; any other
                        // value returns without touching the core.
                        if (msg.arg1 == 1) {
                            Location gpsLocation = (Location) msg.obj;
                            // keeps the last two locations about one second apart
                            GpsEvaluateCore core = this.evaluator.gpsEvaluateCore;
                            long time = gpsLocation.getTime();
                            // The gap is measured from the last stored fix. For example,
                            // lastFixTime 10000 and a fix at 12500 give 2500 ms, so core.reset()
                            // runs before the fix is considered.
                            if (time - core.lastFixTime > 1999L) {
                                core.reset();
                            }
                            // Locations are recorded only while no status evaluation is running.
                            // evaluateCore sets count to 1 during its work and back to 0
                            // when it finishes.
                            if (core.count == 0) {
                                // The first fix sets lastFixTime to its own time. The gap
                                // checked below is then 0, so the same fix is never added twice.
                                if (core.locations.size() == 0) {
                                    core.locations.add(gpsLocation);
                                    core.lastFixTime = time;
                                }
                                // Only fixes more than 900 ms after the stored one are added.
                                // Fixes at 1000, 1500 and 2100 store 1000 and 2100, because 1500
                                // is only 500 ms later.
                                if (core.locations.size() == 1 && time - core.lastFixTime > 900L) {
                                    core.locations.add(gpsLocation);
                                    core.lastFixTime = time;
                                }
                                // Once the list is full, the oldest fix is removed before the new
                                // one is appended. This keeps locations ordered oldest
                                // first, which evaluateDirection relies on.
                                if (core.locations.size() == 2 && time - core.lastFixTime > 900L) {
                                    core.locations.remove(0);
                                    core.locations.add(gpsLocation);
                                    core.lastFixTime = time;
                                }
                            }
                            // Message.getData creates an empty Bundle when none was set. A message
                            // without the "keygpsoritime" key therefore yields 1, and this value
                            // is written verbatim into the location record.
                            long oriTime = 0;
                            Bundle oribundle = msg.getData();
                            if (oribundle != null) {
                                oriTime = (long) oribundle.getLong("keygpsoritime", 1);
                            }
                            this.evaluator.evaluateLocation(gpsLocation, oriTime);
                            return;
                        }
                        return;
                    // nmea sentence
                    case 10005: {
                        String nmea = (String) msg.obj;
                        try {
                            String d = this.evaluator.getDeviceId();
                            // Only a null id stops here, so an empty id still produces an NMEA
                            // record, unlike the other cases.
                            if (d == null) {
                                return;
                            }

                            String szImei = this.evaluator.gnssContext.deviceInfo.getImei();
                            // Line breaks are stripped so the sentence fits on one record line
                            // before it is split on commas.
                            if (nmea.contains("\r\n")) {
                                nmea = nmea.replaceAll("\r\n", "");
                            }
                            if (nmea.contains("\n")) {
                                nmea = nmea.replaceAll("\n", "");
                            }
                            String[] dataSet = nmea.split(",");
                            // Sentences whose eighth comma-separated field is exactly "0" are only
                            // logged. A sentence with fewer than eight fields throws an index
                            // exception, which the catch below logs.
                            if (!"0".equals(dataSet[7])) {
                                // The record looks like
                                // "id|imei||20240101_080000,<millis>,GPS_N|<sentence>". It is sent
                                // as 10016, the same code the raw-measurement records use.
                                String nmeaInfo = d + "|" + szImei + "||" + DateFormat.format("yyyyMMdd_kkmmss", System.currentTimeMillis()) + ",";
                                nmeaInfo = (nmeaInfo + System.currentTimeMillis() + ",") + "GPS_N" + "|" + nmea;
                                if (this.evaluator.outputHandler != null) {
                                    Message gpsOutputMsg = this.evaluator.outputHandler.obtainMessage(10016);
                                    gpsOutputMsg.obj = nmeaInfo;
                                    FileUtil2.sendMessage(this.evaluator.outputHandler, gpsOutputMsg, 0);
                                    return;
                                }
                                return;
                            }
                            Logger2.log(4, "GPSnmea", "nmea gpgga is not parse to Location", null);
                            return;
                        } catch (Throwable e12) {
                            Logger2.error("TxGpsEvaluate", "", e12);
                            return;
                        }
                    }
                    // loads the evaluation parameters from the cache directory
                    case 10006:
                        // Retries the path lookup the constructor may have failed, for example
                        // when external storage was not ready at construction.
                        if (this.evaluator.cacheFilePath.equals("")) {
                            try {
                                this.evaluator.cacheFilePath = this.evaluator.gnssContext.context.getExternalFilesDir("data").getAbsolutePath() + "/m_g_e";
                            } catch (Exception e2) {
                                this.evaluator.cacheFilePath = "";
                            }
                        }
                        if (this.evaluator.cacheFilePath.equals("")) {
                            return;
                        }
                        if (this.evaluator.gpsEvaluateCore == null) {
                            return;
                        }
                        // Parameters are read from the cache path using the fixed comma-separated
                        // key list and the "x_p" argument. A null result is replaced by an empty
                        // list, so xgboostTrees is not left null after this message.
                        this.evaluator.gpsEvaluateCore.xgboostTrees = ParamFileManager.loadParams(this.evaluator.cacheFilePath, "3a7e263570f86ce363ad9cf43fd80ffc,6cb27c30ba3995ff67e94ec439de2c73,c57b5da144260305e8ff9b13d281d476,3448db76695a429888538e913360e470,3b017b6248fb1ab6501a6a3852f1d1fb,d6c52aeb9e69db25038fd1a7467924aa,c8ff0284e2eef14259556edbe8aef1fd,e6c5cf7a8298d0caf51260c22820af35,df207c416669bdc1d7850c8186a93bc9,86772ff240e4d5e817db95521505f035,78e7b4c884bfe65303f261f7db1ea161,523e8478ac793a2e47ed4a3403d8da5e,e8571f594dfe1f7215b05c90dbad100f,fe9543387aa1b7dd99091a1757537f71,ddc175cd38c3191a93f816c2e5e9bed6,9a8aff8fbeffc12f7fdbf9727f675f63,90ff15af81fc547c16b21e400d2524ae,34f14e094328e2664cbcb01648891df2,f3e61cca8740aec0474b70cb210d2c6b,2599c98e8fde52bf99e14d634009e76d,48f707ee6dbb15a6aababe22c1075614,316d1ca6b28c669a49779eecf7a3d0db,b8227674958ce292072974a5f0aa3051,6b08b6032058e3118a64082f76903820,04330ac046113aefbb21c47c783c0089,", "x_p");
                        if (this.evaluator.gpsEvaluateCore.xgboostTrees == null) {
                            this.evaluator.gpsEvaluateCore.xgboostTrees = new ArrayList();
                            Logger2.log(4, "TxGpsEvaluate", "estimators_xgboost is failed!!", null);
                            return;
                        }
                        Logger2.log(4, "TxGpsEvaluate", "estimators_xgboost is success!!", null);
                        return;
                    // raw gnss measurements
                    case 10007:
                        // Raw measurements need API 24. On older releases the message is dropped.
                        if (Build.VERSION.SDK_INT >= 24) {
                            evaluateGnssMes((GnssMeasurementsEvent) msg.obj);
                        }
                        return;
                    default:
                        return;
                }
            } catch (Throwable ex) {
                Logger2.error("TxGpsEvaluate", "ERROR", ex);
            }
        }
    }

    public final void notifyListener(int event, Object obj) {
        // Copying the field into a local keeps a concurrent reset to null between the check and
        // the call from causing a NullPointerException.
        AltitudeService listener = this.listener;
        if (listener != null) {
            listener.onEvent(event, obj);
        }
    }

    /**
     * 发送数据
     */
    public final void postEvaluateTick() {
        // Sends an empty 10017 message; nothing is sent until outputHandler has been set.
        if (this.outputHandler != null) {
            FileUtil2.sendMessage(this.outputHandler, this.outputHandler.obtainMessage(10017), 0);
        }
    }

    /**
     * Each send helper silently drops the event while evaluateHandler is null. Events are
     * therefore lost until the handler is created, and each one is sent with a delay of 0.
     */
    public final void sendMessageWithData(int msgWhat, Object obj, int arg1, Bundle data) {
        if (this.evaluateHandler != null) {
            Message msg = this.evaluateHandler.obtainMessage();
            msg.what = msgWhat;
            msg.arg1 = arg1;
            msg.obj = obj;
            msg.setData(data);
            FileUtil2.sendMessage(this.evaluateHandler, msg, 0);
        }
    }

    public final void sendMessageWithObject(int msgWhat, Object obj) {
        if (this.evaluateHandler != null) {
            Message msg = this.evaluateHandler.obtainMessage();
            msg.what = msgWhat;
            msg.obj = obj;
            FileUtil2.sendMessage(this.evaluateHandler, msg, 0);
        }
    }

    public final void sendMessageWhat(int msgWhat) {
        if (this.evaluateHandler != null) {
            Message msg = this.evaluateHandler.obtainMessage();
            msg.what = msgWhat;
            FileUtil2.sendMessage(this.evaluateHandler, msg, 0);
        }
    }

    public final String getDeviceId() {
        // An empty raw id, or one equal to the fixed literal, is replaced by
        // DeviceIdUtil.getFallbackId().
        String result = this.gnssContext.deviceInfo.getRawDeviceId();
        if (TextUtils.isEmpty(result) || result.equals("0123456789ABCDEF")) {
            return DeviceIdUtil.getFallbackId();
        }
        return result;
    }

    /**
     * Collects the satellites used in the fix; null when none is used.
     */
    static SatelliteSnapshot buildStatusInfo(GpsStatus gpsStatus, long timestamp) {
        if (gpsStatus == null) {
            return null;
        }
        try {
            // The loop stops once valid exceeds this count, so at most spaceSize + 1 satellites
            // are examined.
            int spaceSize = gpsStatus.getMaxSatellites();
            Iterator<GpsSatellite> iterator = gpsStatus.getSatellites().iterator();
            if (iterator == null) {
                return null;
            }
            ArrayList<GpsSatellite> gpsStatusList = new ArrayList();
            int valid = 0;
            int visible = 0;
            while (iterator.hasNext() && valid <= spaceSize) {
                GpsSatellite gpsSatellite = (GpsSatellite) iterator.next();
                // valid counts every examined satellite, while visible counts only those used in
                // the fix. Only the used ones are kept in the list.
                valid++;
                if (gpsSatellite.usedInFix()) {
                    visible++;
                    gpsStatusList.add(gpsSatellite);
                }
            }
            if (valid == 0 || visible == 0 || gpsStatusList.isEmpty()) {
                return null;
            }
            return new SatelliteSnapshot(gpsStatusList, valid, visible, spaceSize, timestamp);
        } catch (Throwable ex) {
            Logger2.error("TxGpsEvaluate", "", ex);
            return null;
        }
    }

    /**
     * 评估GPS
     */
    private void evaluateStatus(GpsStatus gpsStatus, long timestamp) {
        // Evaluation and recording are two separate passes. The first scores the satellites
        // against the core using the message timestamp. The second rebuilds the snapshot with the
        // current wall-clock time only for the output record.
        SatelliteSnapshot gpsStatusInfo = buildStatusInfo(gpsStatus, timestamp);
        GpsEvaluateCore core = this.gpsEvaluateCore;
        // An elapsedTime of 0 means no reference time has been set yet. In that case the status
        // is written to output but not evaluated.
        if (core != null && gpsStatusInfo != null && core.elapsedTime != 0L) {
            Logger2.debug("GpsEvaluateCore", "gpsStatusChangedoncall");
            // A status is scored only when its timestamp is within 2999 ms of elapsedTime. With
            // elapsedTime 50000, a timestamp of 52000 is scored and 53500 is skipped.
            if (Math.abs(core.elapsedTime - gpsStatusInfo.timestamp) < 2999L) {
                core.snapshot = gpsStatusInfo;
                Logger2.debug("GpsEvaluateCore", "gpsStatusChangedsuccess");
                if (!evaluateCore(core)) {
                    core.reset();
                    // After a failed evaluation, every level is set to -200 and stamped with the
                    // snapshot time, so getGpsSignInfo reports -200 for the next 3000 ms.
                    core.signInfo.timestamp = core.snapshot.timestamp;
                    core.signInfo.signLevel = -200;
                    core.signInfo.secondaryLevel = -200;
                    core.signInfo.primaryLevel = -200;
                    core.signInfo.finalLevel = -200;
                    core.signInfo.source = "-200";
                }
            }
        }
        try {
            String statusLine;
            gpsStatusInfo = buildStatusInfo(gpsStatus, System.currentTimeMillis());
            if (gpsStatusInfo == null || gpsStatusInfo.toString().length() == 0) {
                Logger2.log(4, "TxGpsEvaluate", "gpsStatusinfo not valid", null);
                this.gpsSignalState = -1000;
                return;
            }
            // The summary is the current score's source string, or "-1000" when signInfo is 3000
            // ms old or older.
            gpsStatusInfo.summary = getGpsSignInfo().source;
            String szImei = this.gnssContext.deviceInfo.getImei();
            String deviceId = getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                statusLine = gpsStatusInfo.toString();

                // The record looks like "id|imei|D|2024-01-01 08:00:00|<snapshot text>" and goes
                // out as message 10013; an empty device id suppresses it.
                String header = (deviceId + "|" + szImei + "|D") + "|" + DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis());
                statusLine = header + "|" + statusLine;
                Logger2.log(4, "TxGpsEvaluate", statusLine, null);
                if (this.outputHandler != null) {
                    Message msg = this.outputHandler.obtainMessage(10013);
                    msg.obj = statusLine;
                    FileUtil2.sendMessage(this.outputHandler, msg, 0);
                    return;
                }
                return;
            }
            return;
        } catch (Throwable e) {
            Logger2.error("TxGpsEvaluate", "GPS", e);
            this.gpsSignalState = -200;
        }
    }

    /**
     * Rates the current satellite status; false when the evaluation failed and the core has to be reset.
     */
    private static boolean evaluateCore(GpsEvaluateCore core) {
        try {
            // A missing snapshot or a sampleCount of 0 counts as success without scoring, so
            // signInfo keeps its earlier value.
            if (core.snapshot == null) {
                return true;
            }
            ArrayList<GpsSatellite> usedSatellites = core.snapshot.satellites;
            ArrayList<GpsSatellite> list = new ArrayList<>();
            if (core.snapshot.sampleCount == 0) {
                return true;
            }
            // keeps the strongest satellite for each elevation and azimuth
            Map<String, GpsSatellite> map = new HashMap<>();
            for (int i = 0; i < core.snapshot.sampleCount; i++) {
                GpsSatellite satellite = usedSatellites.get(i);
                // Only satellites with SNR above 0.01 and a PRN from 1 to 64 are kept. Satellites
                // reported at the same "elevation,azimuth" key collapse to the one with the higher
                // SNR; for example, SNR 30 and 35 at "45.0,120.0" keep 35.
                if (satellite.getSnr() > 0.01 && (satellite.getPrn() > 0 && satellite.getPrn() <= 64)) {
                    String position = satellite.getElevation() + "," + satellite.getAzimuth();
                    if (map.containsKey(position)) {
                        if (satellite.getSnr() > map.get(position).getSnr()) {
                            map.put(position, satellite);
                        }
                    } else {
                        map.put(position, satellite);
                    }
                }
            }
            for (Map.Entry<String, GpsSatellite> entry : map.entrySet()) {
                list.add(entry.getValue());
            }
            // At least four distinct positions are needed. With three or fewer the method reports
            // success and leaves signInfo unchanged.
            if (map.size() <= 3) {
                return true;
            }
            core.count = 1;
            // The reset runs before locations.size() is read below, so a fix pair more than 2999
            // ms from the snapshot is subject to it before motion is computed.
            if (Math.abs(core.snapshot.timestamp - core.lastFixTime) > 2999L) {
                core.reset();
            }
            // features supplies slots 0–7 of the 11-value input, and its first value is also kept
            // as core.offset. Slots 8–10 hold altitude difference, the distance-versus-speed
            // mismatch and the bearing mismatch, or zeros with fewer than two fixes.
            double[] features = GpsEvaluateCore.computeFeatures(list);
            core.offset = features[0];
            double[] motion;
            if (core.locations.size() < 2) {
                motion = new double[]{0.0, 0.0, 0.0};
            } else {
                motion = evaluateDirection(core.locations);
            }
            double[] input = new double[11];
            System.arraycopy(features, 0, input, 0, 8);
            System.arraycopy(motion, 0, input, 8, 3);
            // Three model scores come from the same input. The xgboost score on nn(input) becomes
            // both signLevel and finalLevel, and its decimal string becomes source.
            int primary = core.svmQuality(input);
            int secondary = core.gbdtQuality(input);
            int overall = core.xgboostQuality(GpsEvaluateCore.nn(input));
            GpsEvaluateCore.rangeScore(input);

            core.signInfo.timestamp = core.snapshot.timestamp;
            core.signInfo.signLevel = overall;
            core.signInfo.primaryLevel = primary;
            core.signInfo.secondaryLevel = secondary;
            core.signInfo.finalLevel = overall;
            if (Math.abs(core.snapshot.timestamp - core.elapsedTime) < 2999L) {
                core.signInfo.source = "" + core.signInfo.signLevel;
            } else {
                core.signInfo.source = "" + core.signInfo.signLevel;
            }
            if (!core.snapshot.satellites.isEmpty()) {
                String s = "";
                for (int i = 0; i < core.snapshot.satellites.size(); i++) {
                    GpsSatellite satellite = core.snapshot.satellites.get(i);
                    s = s + satellite.getPrn() + "," + satellite.getSnr() + "," + satellite.getElevation() + ","
                            + satellite.getAzimuth() + "&";
                }
                new StringBuilder().append(core.signInfo.signLevel).append("|").append(core.snapshot.mode)
                        .append(",").append(core.snapshot.sampleCount).append("|").append(s).append("|");
            }
            // count returns to 0 only on success. A throw leaves it at 1 until the
            // caller's reset.
            core.count = 0;
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Compares the movement between the last two locations with their reported speed, altitude and bearing.
     */
    private static double[] evaluateDirection(List<Location> locations) {
        // locations is ordered oldest first, so index 1 is the newer fix. Speed and bearing are
        // averaged over both fixes, and the bearing is converted from degrees to radians.
        double averageSpeed = (locations.get(0).getSpeed() + locations.get(1).getSpeed()) / 2.0;
        double altitudeDiff = Math.abs(locations.get(1).getAltitude() - locations.get(0).getAltitude());
        double bearingRad = (locations.get(0).getBearing() + locations.get(1).getBearing()) / 2.0F
                * 0.017453292519943295;
        // Latitudes become colatitudes in radians, and the spherical law of cosines gives the
        // cosine of the arc between the fixes. It is clamped at 1 so rounding cannot make sqrt
        // produce NaN.
        double colatitude1 = (90.0 - locations.get(1).getLatitude()) / 180.0 * 3.141592653589793;
        double colatitude0 = (90.0 - locations.get(0).getLatitude()) / 180.0 * 3.141592653589793;
        double deltaLongitude = (locations.get(1).getLongitude() - locations.get(0).getLongitude()) / 180.0
                * 3.141592653589793;
        double cosArc = Math.cos(colatitude1) * Math.cos(colatitude0)
                + Math.sin(colatitude1) * Math.sin(colatitude0) * Math.cos(deltaLongitude);
        if (cosArc > 1.0) {
            cosArc = 1.0;
        }
        double sinArc = Math.sqrt(1.0 - cosArc * cosArc);
        double sinCourse;
        // When the arc is near zero the fixes coincide and the course is undefined, so sinCourse
        // is set to 0 instead of dividing by almost zero.
        if (sinArc < 1e-09) {
            sinCourse = 0.0;
        } else {
            sinCourse = Math.sin(colatitude1) * Math.sin(deltaLongitude) / sinArc;
        }
        // Compares the absolute sine of the mean reported bearing with that of the course between
        // the fixes, converted back to degrees. A mean bearing of 90° with movement due north
        // gives sinCourse 0, a difference of 1 and 90°.
        double bearingDiff = Math.abs(Math.abs(Math.sin(bearingRad)) - Math.abs(sinCourse));
        double angleDiff = Math.asin(bearingDiff > 1.0 ? 1.0 : bearingDiff) * 180.0 / 3.141592653589793;
        double lon0 = locations.get(0).getLongitude() / 180.0 * 3.141592653589793;
        double lon1 = locations.get(1).getLongitude() / 180.0 * 3.141592653589793;
        double lat0 = locations.get(0).getLatitude() / 180.0 * 3.141592653589793;
        double lat1 = locations.get(1).getLatitude() / 180.0 * 3.141592653589793;
        // The same central angle is computed again from latitudes and clamped to [-1, 1] before
        // acos. Multiplying by an Earth radius of 6.371e6 m gives meters.
        double cosDistance = Math.cos(lat0) * Math.cos(lat1) * Math.cos(lon0 - lon1)
                + Math.sin(lat0) * Math.sin(lat1);
        if (Logger2.isDebugEnabled()) {
            Logger2.log(4, "GpsEvaluateCore", "evaluatedirection:cosc" + Double.toString(lon0) + ","
                    + Double.toString(lon1) + "," + Double.toString(lat0) + "," + Double.toString(lat1) + ","
                    + Double.toString(cosDistance), null);
        }
        if (cosDistance > 1.0) {
            cosDistance = 1.0;
        }
        double distance = Math.acos(cosDistance < -1.0 ? -1.0 : cosDistance) * 6.371E06;
        if (Logger2.isDebugEnabled()) {
            Logger2.log(4, "GpsEvaluateCore", "evaluatedirection:S:" + Double.toString(distance) + ","
                    + Double.toString(locations.get(0).getSpeed()) + ","
                    + Double.toString(locations.get(1).getSpeed()) + "," + Double.toString(averageSpeed), null);
        }
        // Fixes are at least 900 ms apart, so the distance is compared directly with the speed in
        // m/s. A latitude step of 0.0001° is about 11.12 m; with an average speed of 10 m/s the
        // mismatch is 1.12.
        double[] motion = new double[]{altitudeDiff, Math.abs(distance - averageSpeed), angleDiff};
        if (Logger2.isDebugEnabled()) {
            Logger2.log(4, "GpsEvaluateCore", "evaluatedirection:"
                    + Double.toString(locations.get(0).getLatitude()) + ","
                    + Double.toString(locations.get(0).getLongitude()) + ","
                    + Double.toString(locations.get(0).getBearing()) + ","
                    + Double.toString(locations.get(1).getLatitude()) + ","
                    + Double.toString(locations.get(1).getLongitude()) + ","
                    + Double.toString(locations.get(1).getBearing()), null);
        }
        if (Logger2.isDebugEnabled()) {
            // Debug-only trace of the newer fix, rounded to two decimals; the two extra values are
            // always 0.
            double accuracy = Math.round(locations.get(1).getAccuracy() * 100.0F) / 100.0;
            double altitude = Math.round(locations.get(1).getAltitude() * 100.0) / 100.0;
            double speed = Math.round(locations.get(1).getSpeed() * 100.0F) / 100.0;
            double bearing = Math.round(locations.get(1).getBearing() * 100.0F) / 100.0;
            int extraFirstRound = Math.round(0.0F);
            int extraSecondRound = Math.round(0.0F);
            double extraFirst = extraFirstRound / 100.0;
            double extraSecond = extraSecondRound / 100.0;
            StringBuilder builder = new StringBuilder("imei|SISYL|");
            Logger2.log(4, "GpsEvaluateCore", builder.append(DateFormat.format("yyyy-MM-dd kk:mm:ss",
                    locations.get(1).getTime())).append("|")
                    .append(locations.get(1).getLatitude()).append(",")
                    .append(locations.get(1).getLongitude()).append("|")
                    .append(altitude).append(",").append(accuracy).append(",")
                    .append(bearing).append(",").append(speed).append(",")
                    .append(locations.get(1).getTime()).append("|")
                    .append(extraFirst).append(",").append(extraSecond).append("|")
                    .toString(), null);
        }
        return motion;
    }

    /**
     * LocationCallback
     */
    private void evaluateLocation(Location location, long oriTime) {
        try {
            // Coordinates are rounded to six decimals, so 39.9087654321 becomes 39.908765.
            // Accuracy, altitude, speed and bearing are rounded to two decimals.
            double gpsLatitude = Math.round(location.getLatitude() * 1000000.0d) / 1000000.0d;
            double gpsLongitude = Math.round(location.getLongitude() * 1000000.0d) / 1000000.0d;
            String d = getDeviceId();
            if (TextUtils.isEmpty(d)) {
                return;
            }
            double precision = Math.round(location.getAccuracy() * 100.0f) / 100.0d;
            double alt = Math.round(location.getAltitude() * 100.0d) / 100.0d;

            double speed = Math.round(location.getSpeed() * 100.0f) / 100.0d;
            double bearing = Math.round(location.getBearing() * 100.0f) / 100.0d;
            double last_bearing = Math.round(this.lastBearing * 100.0d) / 100.0d;
            double last_speed = Math.round(this.lastSpeed * 100.0d) / 100.0d;
            String szImei = this.gnssContext.deviceInfo.getImei();

            StringBuilder p = new StringBuilder();
            // The record looks like
            // "id|imei|L|date|lat,lon|alt,accuracy,bearing,speed,time|lastBearing,lastSpeed|oriTime|",
            // with "gnms|<tag>|" appended only while GnssCollector.enabled is set.
            p.append(d).append("|").append(szImei).append("|").append("L|");
            p.append(DateFormat.format("yyyy-MM-dd kk:mm:ss", location.getTime())).append("|");

            long currLocTime = location.getTime();
            String lastVal = last_bearing + "," + last_speed;

            p.append(gpsLatitude).append(",").append(gpsLongitude).append("|");
            p.append(alt).append(",").append(precision).append(",").append(bearing).append(",")
                    .append(speed).append(",").append(currLocTime).append("|")
                    .append(lastVal).append("|").append(oriTime).append("|");
            if (GnssCollector.enabled) {
                p.append("gnms").append("|").append(BuildInfo.gnssTag).append("|");
            }

            // Clearing these after they are written means the next record shows 0,0 for the
            // previous pair unless something sets them again first.
            this.lastSpeed = 0.0d;
            this.lastBearing = 0.0d;
            if (this.outputHandler != null) {
                Message gpsMsg = this.outputHandler.obtainMessage(10013);
                gpsMsg.obj = p.toString();
                FileUtil2.sendMessage(this.outputHandler, gpsMsg, 0);
            }
        } catch (Throwable e) {
            // Failures are only debug-logged, so a location that throws produces no record.
            Logger2.debug("TxGpsEvaluate", e.toString());
        }
    }

    /**
     * gnss log
     */
    private void evaluateGnssMes(GnssMeasurementsEvent evt) {
        if (Build.VERSION.SDK_INT >= 24 && evt != null) {
            String d = getDeviceId();
            if (d != null) {
                String sz = this.gnssContext.deviceInfo.getImei();
                // The header matches the NMEA record format, with "GNSS_Mea" as the type tag, and
                // the record is sent as 10016.
                String date = DateFormat.format("yyyyMMdd_kkmmss", System.currentTimeMillis()).toString();
                StringBuilder msg = new StringBuilder();
                msg.append(d).append("|");
                msg.append(sz).append("|");
                msg.append("").append("|");
                msg.append(date).append(',').append(System.currentTimeMillis()).append(',');

                msg.append("GNSS_Mea|");
                GnssClock clock = evt.getClock();
                Collection<GnssMeasurement> meas = evt.getMeasurements();
                // Optional clock fields are written as a 0/1 presence flag followed by the value,
                // or by NaN (or -100 for the integer fields) when absent, so every record has the
                // same field count.
                msg.append(Build.VERSION.SDK_INT >= 24 ? String.format(Locale.ENGLISH, "GnssClock,%d,%d,%.6f,%d,%d,%d,%d,%d,%d,%.6f,%d,%.6f,%d,%.6f,%d,%.6f", Long.valueOf(clock.getTimeNanos()), Integer.valueOf(clock.hasTimeUncertaintyNanos() ? 1 : 0), Double.valueOf(clock.hasTimeUncertaintyNanos() ? clock.getTimeUncertaintyNanos() : Double.NaN), Integer.valueOf(clock.getHardwareClockDiscontinuityCount()), Integer.valueOf(clock.hasLeapSecond() ? 1 : 0), Integer.valueOf(clock.hasLeapSecond() ? clock.getLeapSecond() : -100), Integer.valueOf(clock.hasFullBiasNanos() ? 1 : 0), Long.valueOf(clock.hasFullBiasNanos() ? clock.getFullBiasNanos() : -100L), Integer.valueOf(clock.hasBiasNanos() ? 1 : 0), Double.valueOf(clock.hasBiasNanos() ? clock.getBiasNanos() : Double.NaN), Integer.valueOf(clock.hasBiasUncertaintyNanos() ? 1 : 0), Double.valueOf(clock.hasBiasUncertaintyNanos() ? clock.getBiasUncertaintyNanos() : Double.NaN), Integer.valueOf(clock.hasDriftNanosPerSecond() ? 1 : 0), Double.valueOf(clock.hasDriftNanosPerSecond() ? clock.getDriftNanosPerSecond() : Double.NaN), Integer.valueOf(clock.hasDriftUncertaintyNanosPerSecond() ? 1 : 0), Double.valueOf(clock.hasDriftUncertaintyNanosPerSecond() ? clock.getDriftUncertaintyNanosPerSecond() : Double.NaN)) : "");
                msg.append(';');

                // When measurements are present, their count is written first, then one
                // semicolon-terminated entry per measurement.
                if (!Logger2.isEmpty(meas)) {
                    msg.append(meas.size()).append(";");
                    for (GnssMeasurement m : meas) {
                        // The gain-control field pair needs API 26; older releases write the
                        // constant "0,0.0" so the field layout stays the same.
                        msg.append(Build.VERSION.SDK_INT >= 24 ? String.format(Locale.ENGLISH, "%d,%d,%.6f,%.2f,%d,%d,%d,%d,%.6f,%.6f,%d,%.6f,%s,%d,%.6f,%d,%d,%d,%.6f,%d,%.6f,%d,%.6f,%s;", Integer.valueOf(m.getConstellationType()), Integer.valueOf(m.getSvid()), Double.valueOf(m.getCn0DbHz()), Double.valueOf(m.getTimeOffsetNanos()), Integer.valueOf(m.getMultipathIndicator()), Integer.valueOf(m.getState()), Long.valueOf(m.getReceivedSvTimeNanos()), Long.valueOf(m.getReceivedSvTimeUncertaintyNanos()), Double.valueOf(m.getPseudorangeRateMetersPerSecond()), Double.valueOf(m.getPseudorangeRateUncertaintyMetersPerSecond()), Integer.valueOf(m.getAccumulatedDeltaRangeState()), Double.valueOf(m.getAccumulatedDeltaRangeMeters()), Double.valueOf(m.getAccumulatedDeltaRangeUncertaintyMeters()), Integer.valueOf(m.hasCarrierFrequencyHz() ? 1 : 0), Float.valueOf(m.hasCarrierFrequencyHz() ? m.getCarrierFrequencyHz() : Float.NaN), Integer.valueOf(m.hasCarrierCycles() ? 1 : 0), Long.valueOf(m.hasCarrierCycles() ? m.getCarrierCycles() : -100L), Integer.valueOf(m.hasCarrierPhase() ? 1 : 0), Double.valueOf(m.hasCarrierPhase() ? m.getCarrierPhase() : Double.NaN), Integer.valueOf(m.hasCarrierPhaseUncertainty() ? 1 : 0), Double.valueOf(m.hasCarrierPhaseUncertainty() ? m.getCarrierPhaseUncertainty() : Double.NaN), Integer.valueOf(m.hasSnrInDb() ? 1 : 0), Double.valueOf(m.hasSnrInDb() ? m.getSnrInDb() : Double.NaN), Build.VERSION.SDK_INT >= 26 ? String.format(Locale.ENGLISH, "%d,%.6f", Integer.valueOf(m.hasAutomaticGainControlLevelDb() ? 1 : 0), Double.valueOf(m.hasAutomaticGainControlLevelDb() ? m.getAutomaticGainControlLevelDb() : Double.NaN)) : "0,0.0") : "");
                    }
                }
                if (this.outputHandler != null) {
                    Message msgObj = this.outputHandler.obtainMessage(10016);
                    msgObj.obj = msg.toString();
                    FileUtil2.sendMessage(this.outputHandler, msgObj, 0);
                }

            }
        }
    }

    /**
     * 获取GPS信号信息
     */
    public final GpsSignInfo getGpsSignInfo() {
        // Returns the stored result only while it is under 3000 ms old by wall clock: with
        // timestamp 100000, a call at 102500 returns it and a call at 103000 does not. Otherwise
        // it returns a new GpsSignInfo whose source is "-1000".
        GpsEvaluateCore core = this.gpsEvaluateCore;
        if (core != null) {
            GpsSignInfo gpsSignInfo = core.signInfo;
            if (gpsSignInfo != null) {
                long timestamp = gpsSignInfo.timestamp;
                if (System.currentTimeMillis() - timestamp < 3000) {
                    return gpsSignInfo;
                }
                Logger2.log(4, "TxGpsEvaluate", "to GpsSign is time out", null);
            } else {
                Logger2.log(4, "TxGpsEvaluate", "gpsSignInfo : null", null);
            }
        } else {
            Logger2.log(4, "TxGpsEvaluate", "GpsEvaluateCore : null", null);
        }
        return new GpsSignInfo(System.currentTimeMillis(), "-1000");
    }

}
