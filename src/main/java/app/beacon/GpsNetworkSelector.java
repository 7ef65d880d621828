/*
 * Chooses between recent GPS and network fixes to set an IndoorLocator's position. addGps and
 * addNetwork append fixes to per-source histories trimmed to about the last 60000. select prefers
 * whichever source alone is fresh. When both are fresh or both are stale, it may open a selection
 * session (selectState 8001) while Wi-Fi is enabled, RSSI is above -80 and no navigation is
 * detected. During a session, fixes are also copied into the select lists, and finishSelect ends
 * it and logs the spread of those copies for end codes 1 and 2. Every public method locks the
 * single shared instance.
 */
package app.beacon;

import android.content.Context;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedList;

public class GpsNetworkSelector {

    private static final String TAG = GpsNetworkSelector.class.getSimpleName();
    /**
     * Read together with fixType and confidence by isNavigating; reset clears navPoint but leaves
     * fixType and confidence.
     */
    public NavPoint navPoint;
    public int fixType;
    public double confidence;
    /**
     * gpsState and networkState are only assigned, in the constructor and in reset.
     */
    private int gpsState;
    private int networkState;
    /**
     * 8002 while no selection session is open and 8001 while one is; after construction only
     * select, finishSelect and reset change it.
     */
    private int selectState;
    private LinkedList<SimpleLocationInfo> gpsList = new LinkedList<>();
    private LinkedList<SimpleLocationInfo> netList = new LinkedList<>();
    private LinkedList<SimpleLocationInfo> gpsSelectList = new LinkedList<>();
    private LinkedList<SimpleLocationInfo> netSelectList = new LinkedList<>();
    private Context context;
    private static volatile GpsNetworkSelector instance = null;

    /**
     * Double-checked creation on the volatile field; only the first caller's context is kept, as
     * its application context.
     */
    public static GpsNetworkSelector getInstance(Context context) {
        if (instance == null) {
            synchronized (GpsNetworkSelector.class) {
                if (instance == null) {
                    instance = new GpsNetworkSelector(context);
                }
            }
        }
        return instance;
    }

    private GpsNetworkSelector(Context context) {
        this.gpsState = 6002;
        this.networkState = 7002;
        this.selectState = 8002;
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public final synchronized void addGps(IndoorLocator indoorLocator) {
        if (indoorLocator != null) {
            // Old entries are trimmed before the append, so the list holds roughly the last minute
            // of GPS fixes.
            trim(10000);
            this.gpsList.add(new SimpleLocationInfo(indoorLocator, (byte) 0));
            if (this.selectState == 8001) {
                // Session copies are never trimmed; they build up until finishSelect clears them.
                this.gpsSelectList.add(new SimpleLocationInfo(indoorLocator, (byte) 0));
            }

            if (Logger2.isEnabled()) {
                Logger2.log(4, TAG, "NRG, gps add. " + indoorLocator.toString(), null);
            }
        }
    }

    public final synchronized void addNetwork(IndoorLocator indoorLocator) {
        if (indoorLocator != null) {
            trim(10001);
            this.netList.add(new SimpleLocationInfo(indoorLocator, (byte) 0));
            if (this.selectState == 8001) {
                this.netSelectList.add(new SimpleLocationInfo(indoorLocator, (byte) 0));
            }
            if (Logger2.isEnabled()) {
                Logger2.log(4, TAG, "NRG, net add. " + indoorLocator.toString(), null);
            }
        }
    }

    /**
     * Removes entries more than 60000 old from the head and stops at the first newer one, so it
     * relies on entries being appended in time order. 10000 picks gpsList and any other value
     * picks netList.
     */
    private void trim(int listType) {
        LinkedList<SimpleLocationInfo> linkedList = listType == 10000 ? this.gpsList : this.netList;
        Iterator<SimpleLocationInfo> it = linkedList.iterator();
        while (it.hasNext()) {
            if (System.currentTimeMillis() - it.next().time > 60000) {
                it.remove();
            } else {
                return;
            }
        }
    }

    public final synchronized void select(IndoorLocator indoorLocator) {
        // Does nothing until each source holds at least one fix.
        if (!(this.gpsList.size() == 0 || this.netList.size() == 0)) {
            SimpleLocationInfo lastNet = getLastEntry(this.netList);
            SimpleLocationInfo lastGps = getLastEntry(this.gpsList);
            boolean changeSrc;
            if (lastGps == null || lastNet == null) {
                finishSelect(3);

                changeSrc = true;
            } else if (lastNet.isFresh() && !lastGps.isFresh()) {
                indoorLocator.setPosition(lastNet.latitude, lastNet.longitude);
                finishSelect(4);
                changeSrc = true;
            } else {
                changeSrc = !lastNet.isFresh() && lastGps.isFresh();
                if (changeSrc) {
                    applyGps(indoorLocator, lastGps);
                    finishSelect(5);
                }
            }

            // Reached when both sources are fresh or both are stale.
            if (!changeSrc) {
                if (this.selectState == 8002 && WlanUtil.isWifiEnabled(this.context) && WlanUtil.getRssi(this.context) > -80 && BuildInfo.mode != 1 && !isNavigating()) {
                    this.selectState = 8001;
                    Logger2.record("NRG", "IND SEL");
                }

                // An open session ends with code 2 on mode 1 or navigation, and with code 1 once
                // Wi-Fi is off and RSSI is below -70; otherwise it goes on to pick a position.
                if (this.selectState == 8001) {
                    SimpleLocationInfo infoResult = null;
                    if (BuildInfo.mode == 1 || isNavigating()) {
                        finishSelect(2);
                        changeSrc = true;
                    } else if (WlanUtil.isWifiEnabled(this.context) || WlanUtil.getRssi(this.context) >= -70) {
                        changeSrc = false;
                    } else {
                        finishSelect(1);
                        changeSrc = true;
                    }

                    if (!changeSrc) {
                        Iterator<SimpleLocationInfo> gpsIterator = this.gpsList.descendingIterator();
                        Iterator<SimpleLocationInfo> netIterator = this.netList.descendingIterator();
                        SimpleLocationInfo infoNet = null;
                        SimpleLocationInfo iFifth = null;
                        // newest network fix seen by at least ten access points, else by at least eight
                        while (netIterator.hasNext()) {
                            SimpleLocationInfo info = netIterator.next();
                            // For network Wi-Fi counts 9 then 12, newest first, the 9 is
                            // remembered and the 12 is taken; with only 9 and 8, the 9 is used.
                            if (info.wifiCount < 10) {
                                if (info.wifiCount >= 8 && infoResult == null) {
                                    infoResult = info;
                                }
                            } else {
                                infoNet = info;
                                break;
                            }
                        }
                        if (infoNet == null && infoResult != null) {
                            infoNet = infoResult;
                        }

                        if (infoNet == null) {
                            // otherwise the newest GPS fix by accuracy tier
                            while (true) {
                                if (!gpsIterator.hasNext()) {
                                    break;
                                }
                                SimpleLocationInfo gpsInfo = gpsIterator.next();
                                // Tiers: the newest fix with accuracy 5 or better wins at once;
                                // otherwise the newest within 10 (iFifth), then the newest within
                                // 20, then the newest GPS fix of all. Newest-first accuracies 15,
                                // 8, 4 pick the 4, and 15, 8, 30 pick the 8.
                                if (gpsInfo.accuracy <= 5.0) {
                                    infoNet = gpsInfo;
                                    break;
                                } else if (gpsInfo.accuracy > 10.0 || iFifth != null) {
                                    if (gpsInfo.accuracy <= 20.0 && infoResult == null) {
                                        infoResult = gpsInfo;
                                    }
                                } else {
                                    iFifth = gpsInfo;
                                }
                            }
                            if (infoNet == null) {
                                if (iFifth != null) {
                                    infoNet = iFifth;
                                } else if (infoResult == null) {
                                    infoNet = getLastEntry(this.gpsList);
                                } else {
                                    infoNet = infoResult;
                                }
                            }
                        }
                        // The chosen entry's position is written through applyGps, which also sets
                        // the locator's source to "gps".
                        if (infoNet != null) {
                            applyGps(indoorLocator, infoNet);
                            Logger2.log(4, TAG, "gps net select " + infoNet.toString(), null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Codes 1 and 2 end a session opened in select and are logged with the spread of its collected
     * fixes, while higher codes end quietly. Clearing the copies limits each logged spread to a
     * single session.
     */
    private void finishSelect(int code) {
        this.selectState = 8002;
        if (code <= 2) {
            Logger2.record("NRG", "IND SEL FINISH," + code + "," + describeSpread());
        }
        this.netSelectList.clear();
        this.gpsSelectList.clear();
    }

    private String describeSpread() {
        double gpsSpread = spread(this.gpsSelectList);
        double netSpread = spread(this.netSelectList);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(gpsSpread) + "," + decimalFormat.format(netSpread);
    }

    /**
     * Distance between the corners of the box that bounds the entries' coordinates. The minimum
     * and maximum are tracked per axis, so the corners need not be actual fixes. An empty list
     * yields -1, which describeSpread prints as -1.00.
     */
    private static double spread(LinkedList<SimpleLocationInfo> linkedList) {
        double minLat = Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE;
        double maxLat = -Double.MAX_VALUE;
        double maxLng = -Double.MAX_VALUE;
        for (SimpleLocationInfo next : linkedList) {
            if (next.latitude > maxLat) {
                maxLat = next.latitude;
            }
            if (next.latitude < minLat) {
                minLat = next.latitude;
            }
            if (next.longitude > maxLng) {
                maxLng = next.longitude;
            }
            if (next.longitude < minLng) {
                minLng = next.longitude;
            }
        }
        if (linkedList.size() == 0) {
            return -1.0d;
        }
        return CoordinateConverter.distance(maxLat, maxLng, minLat, minLng);
    }

    private static void applyGps(IndoorLocator indoorLocator, SimpleLocationInfo simpleLocationInfo) {
        indoorLocator.source = "gps";
        indoorLocator.setPosition(simpleLocationInfo.latitude, simpleLocationInfo.longitude);
    }

    /**
     * Uses the public fixType and confidence by default; when the newest GPS fix moves faster than
     * 5 and navPoint is set, the navPoint's own type and confidence replace them. It counts as
     * navigating only when a navPoint is present, type is 3 and confidence is above 0.9.
     */
    private boolean isNavigating() {
        SimpleLocationInfo last = getLastEntry(this.gpsList);
        int type = this.fixType;
        double conf = this.confidence;
        NavPoint current = this.navPoint;
        if (!(last == null || current == null || last.speed <= 5.0d)) {
            type = current.getType();
            conf = current.getConfidence();
        }
        return current != null && type == 3 && conf > 0.9d;
    }

    /**
     * Ends any session without logging; context, fixType and confidence are kept.
     */
    public final synchronized void reset() {
        this.navPoint = null;
        this.gpsList.clear();
        this.netList.clear();
        this.gpsSelectList.clear();
        this.netSelectList.clear();
        this.gpsState = 6002;
        this.networkState = 7002;
        this.selectState = 8002;
    }

    /**
     * Returns null for a null or empty list, and also, after logging, if getLast throws.
     */
    private static SimpleLocationInfo getLastEntry(LinkedList<SimpleLocationInfo> linkedList) {
        SimpleLocationInfo last = null;
        if (!(linkedList == null || linkedList.size() == 0)) {
            try {
                last = linkedList.getLast();
            } catch (Exception e) {
                Logger2.error(TAG, "get last err", e);
            }
        }
        return last;
    }

    final class SimpleLocationInfo {

        long time;
        double latitude;
        double longitude;
        double accuracy;
        private double altitude;
        double speed;
        private double bearing;
        int wifiCount;
        private int type;

        /**
         * The marker argument is ignored.
         */
        SimpleLocationInfo(IndoorLocator indoorLocator, byte marker) {
            this(indoorLocator);
        }

        private SimpleLocationInfo(IndoorLocator indoorLocator) {
            this.time = indoorLocator.getTime();
            this.latitude = indoorLocator.getLatitude();
            this.longitude = indoorLocator.getLongitude();
            this.accuracy = indoorLocator.getAccuracy();
            this.altitude = indoorLocator.getAltitude();
            this.speed = indoorLocator.getSpeed();
            this.bearing = indoorLocator.getBearing();
            // Provider "gps" sets type 1, and "network" sets type 2 together with its Wi-Fi count.
            // Any other provider leaves type 0, which isFresh never treats as fresh.
            String provider = indoorLocator.getProvider();
            if (provider.equals("gps")) {
                this.type = 1;
            } else if (provider.equals("network")) {
                this.wifiCount = indoorLocator.getWifiCount();
                this.type = 2;
            }
        }

        /**
         * GPS entries stay fresh for GpsProvider.getValidInterval() and network entries for
         * 120000, both measured against the current wall clock rather than against the newest fix.
         */
        final boolean isFresh() {
            switch (this.type) {
                case 1:
                    return System.currentTimeMillis() - this.time < GpsProvider.getValidInterval();
                case 2:
                    return System.currentTimeMillis() - this.time < 120000;
                default:
                    return false;
            }
        }

        @Override
        public final String toString() {
            return "SimpleLocInfo{time=" + this.time + ", lat=" + this.latitude + ", lng=" + this.longitude + ", acc=" + this.accuracy + ", alt=" + this.altitude + ", speed=" + this.speed + ", bearing=" + this.bearing + ", wificount=" + this.wifiCount + ", type=" + this.type + '}';
        }
    }
}
