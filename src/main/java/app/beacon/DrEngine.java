/*
 * Runs a DR loop for walking navigation on its own handler thread and hands its positions to
 * registered LocationListener2 objects while GPS is absent. start wires the position source and
 * SensorController to one looper and begins a one-second tick; AR points and the navigation line
 * reach DrHandler as messages. On each tick the handler does one of two things. If DR is off, it
 * tries startDr once the last GPS point is over 3 s old and autoRestart allows it. If DR is on, it
 * reads a point from wbn.gp, ends DR on a zero flag or on fresh GPS, and otherwise reports the
 * point. naviLine, segments and matchPoint are shared with caller threads under lock.
 */
package app.beacon;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.tencentmap.lbssdk.service.wbn;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * dr走路时位置的算法。
 */
public class DrEngine {

    public static final String TAG = DrEngine.class.getSimpleName();

    /**
     * Forwards each NavPoint to the handler thread, whose handler passes its latitude and
     * longitude to wbn.ss; it is added to positionSource in start and removed in stop.
     */
    public DirectionProvider dataListener;
    /**
     * A copy-on-write set, so duplicate listeners are dropped and the notify loop iterates a
     * snapshot; add, remove and notify also synchronize on it.
     */
    private final CopyOnWriteArraySet<WbNaviDr.LocationListener2> listeners;
    /**
     * True from a successful startDr until stopDr; each tick reads it to choose between trying to
     * start DR and producing DR points.
     */
    public boolean drStarted = false;
    private ArrayList<GeoPoint2> naviLine;
    public int naviType;
    /**
     * Gates the automatic startDr. A failed match or a zero flag from wbn.gp clears it. A GPS
     * point under 3 s old, seen while DR is off, sets it again, and so does reset.
     */
    private boolean autoRestart;

    /**
     * engine started
     */
    public boolean started = false;
    /**
     * Route segments in local coordinates around matchPoint, rebuilt by setNaviLine and searched
     * by startDr.
     */
    private ArrayList<PathMatcher.Segment> segments;
    /**
     * Origin for local conversion: the latitude, then the longitude, of the route's first point.
     */
    private double[] matchPoint;
    /**
     * Guards naviLine, segments and matchPoint, which setNaviLine and reset write on caller
     * threads and startDr and sendNaviLine read on the handler thread.
     */
    private final byte[] lock = new byte[] {};

    public ArChecker positionSource;
    //sensor source
    public SensorController sensorController;

    /**
     * Builds a log path from StorageConfig.baseDir plus a timestamp and creates its parent
     * directory, so the directory exists before the path and logger config are passed to wbn.g.
     */
    public DrEngine(Context context) {
        listeners = new CopyOnWriteArraySet<>();
        segments = new ArrayList<>();
        autoRestart = true;
        matchPoint = new double[2];
        dataListener = new DirectionProvider() {
            @Override
            public void onArData(NavPoint p) {
                HandlerUtil.sendWithArgs(handler, message_direction_value, 0, 0, p);
            }
        };
        sensorController = new SensorController();
        positionSource = ArChecker.getInstance(context);
        //init wb dr
        String nlogFilePath = StorageConfig.baseDir + File.separator + "pdr_nlog_" + DateFormatter
            .getFormat("yyyyMMdd_HHmmss").format(new Date());
        File file = new File(nlogFilePath);
        if (!file.exists()) {
            file.getParentFile().mkdirs(); //创建目录
        }
        wbn.g(nlogFilePath, Logger2.getConfig());
    }

    /**
     * start handler
     */
    public void start() {
        // A second start without a stop only logs, so no second thread or listener registration
        // happens.
        if (started) {
            Logger2.log(4, TAG, "already started", null);
            return;
        }
        //start dr
        positionSource.addListener(dataListener);
        // The DR handler and the sensor poll share this one looper, so their messages run one at a
        // time on the same thread.
        Looper looper = ThreadUtil.newHandlerThread("wb_impl_thread").getLooper();
        //dr handler
        handler = new DrHandler(looper);
        //sensor
        sensorController.start(looper);
        // Kicks off the self-rescheduling one-second tick in handleMessage.
        handler.sendEmptyMessage(message_dr_start);
        Logger2.log(4, TAG, "start up", null);
        started = true;
        wbn.sa(0, 0.0);
    }

    /**
     * stop.
     */
    public void stop() {
        if (!started) {
            Logger2.log(4, TAG, "is not started", null);
            return;
        }
        // Pending ticks are dropped first, so the queued reset is the last message the thread
        // handles: it calls wbn.e, clears GPS history and quits the thread. Nulling handler makes
        // the next start build a fresh one.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            HandlerUtil.sendEmptyDelayed(handler, message_reset_, 0L);
            handler = null;
        }
        positionSource.removeListener(dataListener);
        sensorController.stop();
        // Route state is cleared here on the caller thread under lock, not through the handler.
        reset();
        Logger2.log(4, TAG, "shutdown", null);
        started = false;
    }

    private void reset() {
        drStarted = false;
        autoRestart = true;
        synchronized (lock) {
            naviLine = null;
            naviType = 0;
            segments = new ArrayList<>();
            matchPoint = new double[2];
        }
        Logger2.log(4, TAG, "reset", null);
    }

    public void addListener(WbNaviDr.LocationListener2 listener) {
        synchronized (listeners) {
            if (null != listener) {
                listeners.add(listener);
            }
        }
    }

    /**
     * A null listener clears every registered listener instead of being ignored.
     */
    public void removeListener(WbNaviDr.LocationListener2 listener) {
        synchronized (listeners) {
            if (null != listener) {
                listeners.remove(listener);
            } else {
                listeners.clear();
            }
        }
    }

    /**
     * Needs a non-empty line, because the first point becomes matchPoint and an empty list throws
     * at get(0). Segments are rebuilt under lock, then the line and type go to the handler thread
     * to be copied for wbn.sr.
     */
    public final void setNaviLine(final ArrayList<GeoPoint2> naviLine2, int naviType) {
        synchronized (lock) {
            naviLine = naviLine2;
            this.naviType = naviType;
            //calculate segments for map matching
            matchPoint[0] = naviLine2.get(0).latitude;
            matchPoint[1] = naviLine2.get(0).longitude;
            PathMatcher.buildSegments(segments, naviLine2, matchPoint[0], matchPoint[1], 2.0);
        }
        Logger2.log(4, TAG, "naviLineChange " + naviLine2.size() + " type: " + this.naviType, null);
        HandlerUtil.sendWithArgs(handler, message_set_navi_line, naviType, 0, naviLine2);
    }

    /**
     * Runs on the engine thread; gpsHistory is only touched by this handler's methods, so the
     * history takes no lock.
     */
    public class DrHandler extends Handler {
        private GpsHistory gpsHistory;

        public DrHandler(Looper looper) {
            super(looper);
            gpsHistory = new GpsHistory();
        }

        @Override
        public void handleMessage(Message message) {
            try {
                switch (message.what) {
                    case message_dr_start: {
                        // Rescheduling comes first, so the tick keeps running even when a branch
                        // below returns early or throws.
                        removeMessages(message_dr_start);
                        sendEmptyMessageDelayed(message_dr_start, 1000L);
                        if (!drStarted) {
                            //count gps and restart auto
                            //gps状态3s内出现，启动标志位
                            GpsPoint2 lastGps = GpsHistory.lastPoint(gpsHistory.points);
                            // A point exactly 3000 ms old counts as neither received nor lost.
                            // With an empty history neither holds either, so DR cannot start
                            // before the first GPS point.
                            boolean gpsReceived = (null != lastGps && System.currentTimeMillis() - lastGps.time < 3000L);
                            if (gpsReceived) {
                                autoRestart = true;
                            }
                            boolean gpsLosed = (gpsHistory.points.size() > 0 &&
                                System.currentTimeMillis() - GpsHistory.lastPoint(gpsHistory.points).time > 3000L);
                            //3s内gps状态出现，且丢轨3s, 上次未自动停止
                            if (gpsLosed && autoRestart) {
                                startDr();
                            }
                        } else {
                            //count dr point
                            double[] arr = wbn.gp();
                            Logger2.log(4, TAG, "dr point:" + Arrays.toString(arr), null);
                            // The array is read as time in seconds, latitude, longitude, bearing,
                            // and a flag at index 4. A zero flag ends DR and clears autoRestart,
                            // so no restart happens until a GPS point under 3 s old sets it again.
                            if (arr[4] == 0) {
                                autoRestart = false;
                                stopDr();
                                Logger2.warn("WB", "DR END. INNER");
                                Logger2.log(4, TAG, "terminate DR. inner", null);
                                return;
                            }
                            //gps恢复
                            GpsPoint2 lastGps = GpsHistory.lastPoint(gpsHistory.points);
                            boolean gpsReceived = (null != lastGps && System.currentTimeMillis() - lastGps.time < 3000L);
                            // Fresh GPS stops DR but leaves autoRestart set, so losing GPS again
                            // for over 3 s restarts DR on a later tick.
                            if (gpsReceived) {
                                stopDr();
                                Logger2.warn("WB", "DR END. GPS");
                                Logger2.log(4, TAG, "terminate DR. GPS recover", null);
                                return;
                            }
                            boolean locatable = ConfigManager.getInstance().isEnabled("use_walk_cycle_simple_dr");
                            if (locatable) {
                                //feed to foreground
                                Location loc = new Location(LocationManager.GPS_PROVIDER);
                                loc.setTime((long) arr[0] * 1000L);
                                loc.setAccuracy(50.5f);
                                loc.setAltitude(50.5D);
                                loc.setSpeed(1.05f);
                                loc.setLatitude(arr[1]);
                                loc.setLongitude(arr[2]);
                                loc.setBearing((float) arr[3]);
                                Logger2.log(4, TAG, String.format(Locale.ENGLISH, "notifyListeners. %.6f,%.6f", loc.getLatitude(), loc.getLongitude()), null);
                                synchronized (listeners) {
                                    for (WbNaviDr.LocationListener2 i : listeners) {
                                        if (i != null) {
                                            i.onLocation(loc);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    // Posted by stop after the queue is cleared; quitting wb_impl_thread ends the
                    // looper that the sensor poll also uses.
                    case message_reset_: {
                        Logger2.log(4, TAG, "handler reset", null);
                        wbn.e();
                        gpsHistory.points.clear();
                        ThreadUtil.quit("wb_impl_thread");
                        break;
                    }
                    case message_direction_value: {
                        NavPoint p = (NavPoint) message.obj;
                        //set to wbnative
                        wbn.ss(
                            p.getLatitude(),
                            p.getLongitude()
                        );
                        break;
                    }
                    case message_gps: {
                        GpsPoint2 gpsPoint = (GpsPoint2) message.obj;
                        Logger2.log(4, TAG, "gps update " + gpsPoint.toString(), null);
                        // Keeps at most 30 points: at 30 the oldest is polled before the add, so
                        // the size stays 30.
                        if (gpsHistory.points.size() >= 30) {
                            gpsHistory.points.poll();
                        }
                        gpsHistory.points.add(gpsPoint);
                        break;
                    }
                    case message_set_navi_line: {
                        //set to wbnative
                        int naviType = message.arg1;
                        ArrayList<GeoPoint2> naviLine = (ArrayList<GeoPoint2>) message.obj;
                        Logger2.log(4, TAG, "send navi line " + naviLine.size(), null);
                        sendNaviLine(naviType, naviLine);
                        break;
                    }
                }
            } catch (Exception e) {
                Logger2.error(TAG, "handle message err", e);
            }
        }

        /**
         * Copies each point's latitude and longitude into an n-by-2 array under lock, then calls
         * wbn.sr outside the lock.
         */
        private void sendNaviLine(int naviType, ArrayList<GeoPoint2> naviLine2) {
            //send to native
            double[][] naviLine1;
            synchronized (lock) {
                naviLine1 = new double[naviLine2.size()][2];
                for (int i = 0; i < naviLine2.size(); i++) {
                    naviLine1[i][0] = naviLine2.get(i).latitude;
                    naviLine1[i][1] = naviLine2.get(i).longitude;
                }
                Logger2.log(4, TAG, "send navi line to native: " + naviLine2.size() + " type:" + naviType, null);
            }
            wbn.sr(naviLine1, naviType);
        }

        /**
         * Under lock, the last GPS point is moved into local coordinates around matchPoint and
         * snapped to the closest segment point, which is converted back to latitude and longitude.
         * The match is accepted only when CoordinateConverter.distance to it is at most 50. Any
         * exception is logged and leaves drStarted false, so a later tick may retry.
         */
        private void startDr() {
            GpsPoint2 gpsPoint = GpsHistory.lastPoint(gpsHistory.points);
            try {
                double[] naviPoint;
                synchronized (lock) {
                    if (null == naviLine || naviLine.size() == 0 || null == gpsPoint) {
                        Logger2.log(4, TAG, "start DR failed", null);
                        return;
                    }
                    ArrayList<PathMatcher.Segment> segments2 = segments;
                    double[] p = new double[2];
                    CoordConverter.toLocal(p, gpsPoint.latitude, gpsPoint.longitude, matchPoint[0], matchPoint[1]);
                    PathMatcher.DistanceInfo2 dist = PathMatcher.findClosestPoint(segments2, p[0], p[1], -1, 100, 100);
                    PathMatcher.Segment segment = segments2.get(dist.index1);
                    GeoPoint2 geo = segment.pointAt(dist.index2);
                    GeoPoint2 geoNavi = new GeoPoint2();
                    //convert
                    CoordConverter.toGeo(geoNavi, geo.latitude, geo.longitude, matchPoint[0], matchPoint[1]);
                    double d = CoordinateConverter.distance(gpsPoint.latitude, gpsPoint.longitude, geoNavi.latitude, geoNavi.longitude);
                    Logger2.log(4, TAG, "match dist " + d, null);
                    if (d > 50) {
                        naviPoint = null;
                    } else {
                        //match point
                        naviPoint = new double[] {geoNavi.latitude, geoNavi.longitude};
                    }
                }
                if (null == naviPoint) {
                    Logger2.log(4, TAG, "match failed.", null);
                    Logger2.warn("WB", "MATCH FAILED");
                    // A failed match clears autoRestart, so ticks stop retrying until a fresh GPS
                    // point arrives.
                    autoRestart = false;
                    return;
                }
                int nIndex = PathMatcher.findNearestSegment(segments, naviPoint[0], naviPoint[1]);
                GeoPoint2 startPoint = segments.get(nIndex).start;
                GeoPoint2 endPoint = segments.get(nIndex + 1).start;
                //计算方向
                double dy = endPoint.latitude - startPoint.latitude;
                double dx = endPoint.longitude - startPoint.longitude;
                //角度
                double degree = Math.toDegrees(Math.atan2(dx, dy));
                if (degree < 0) {
                    degree += 360;
                }
                Logger2.log(4, TAG, String.format(Locale.ENGLISH, "DR start. %.6f,%.6f,%.6f,%.6f,%.1f",
                    gpsPoint.latitude, gpsPoint.longitude, naviPoint[0], naviPoint[1], degree), null);
                sendNaviLine(naviType, naviLine);
                double direction = 0.f;
                // Scans newest first for the latest nonzero GPS bearing; direction stays 0 if no
                // point has one.
                Iterator<GpsPoint2> points = gpsHistory.points.descendingIterator();
                while (points.hasNext()) {
                    GpsPoint2 point = points.next();
                    if (null != point && point.bearing != 0) {
                        direction = point.bearing;
                        break;
                    }
                }
                Logger2.warn("WB", String.format(Locale.ENGLISH, "DR start. %.6f,%.6f,%.6f,%.6f,%.1f", gpsPoint.latitude, gpsPoint.longitude, naviPoint[0], naviPoint[1], degree));
                //start
                wbn.s(System.currentTimeMillis(), naviPoint[0], naviPoint[1], //navi
                    direction, degree,
                    gpsPoint.latitude, gpsPoint.longitude //gps
                );
                // Set only after wbn.s returns, so a throw leaves DR off.
                drStarted = true;
            } catch (Exception e) {
                Logger2.error(TAG, "match error. ", e);
            }
        }

        /**
         * Leaves autoRestart alone; each caller decides whether automatic restart stays allowed.
         */
        private void stopDr() {
            wbn.e();
            drStarted = false;
        }
    }

    /**
     * These codes are private to DrHandler's queue.
     */
    private static final int message_reset_ = 6000;
    private static final int message_dr_start = 6001;
    private static final int message_gps = 6002;
    private static final int message_direction_value = 6003;
    private static final int message_set_navi_line = 6004;
    public DrHandler handler;
}
