/*
 * Flags irregular GPS behaviour through one shared checker. addLocation records fixes and builds a
 * projected track, and setStatus supplies the neighbour count that addLocation tests. checkTimeout
 * reports how long fixes have been missing or a pattern of regular gaps, and needReboot decides
 * from the track whether a reboot is due. Every public method except getName works under the
 * inherited lock, so calls from different threads run one at a time. start and stop both wipe the
 * collected state, while the disabled and enabled flags set through setFlags survive this and gate
 * checkTimeout and needReboot.
 */
package app.beacon;

import java.util.ArrayList;
import java.util.Arrays;

public final class GpsErrorChecker extends BaseChecker {
    private static GpsErrorChecker instance = new GpsErrorChecker();

    /**
     * Timestamps of the newest source-1 fixes that addLocation accepted, oldest first and capped
     * at ten; checkTimeout reads the gaps between them.
     */
    private final ArrayList<Long> fixTimes;
    private boolean disabled;
    private boolean enabled;
    private int state;
    private double[] projection;
    private LocationData lastFix;
    private GeoPoint2 lastPosition;
    private ArrayList<LocationData> track;
    private double trackDistance;
    private int jumpCount;
    private ArrayList<LocationData> expired;
    /**
     * Minutes of silence checkTimeout needs before it reports a timeout; it starts at 1 and rises
     * to at most 3 after each report.
     */
    private int timeoutLevel;
    private long lastRebootTime;
    private int neighbors;
    private long lastFakeTime;

    public static GpsErrorChecker getInstance() {
        return instance;
    }

    private GpsErrorChecker() {
        this.fixTimes = new ArrayList<>();
        this.disabled = false;
        this.enabled = true;
        this.projection = new double[4];
        this.lastFix = new LocationData();
        this.lastPosition = new GeoPoint2();
        this.track = new ArrayList<>();
        this.trackDistance = 0.0d;
        this.jumpCount = 0;
        this.lastRebootTime = 0;
        this.expired = new ArrayList<>();
        this.timeoutLevel = 1;
        this.lastFakeTime = 0;
    }

    @Override
    public final String getName() {
        return "TxGpsErrorChecker";
    }

    @Override
    public final void stop() {
        resetState();
    }

    @Override
    public final int start() {
        resetState();
        return 0;
    }

    /**
     * Leaves disabled and enabled untouched, so flags set through setFlags persist across start
     * and stop.
     */
    private void resetState() {
        synchronized (this.lock) {
            this.fixTimes.clear();
            this.lastFakeTime = 0;
            this.lastFix.clear();
            this.lastPosition.set(0.0d, 0.0d, 0.0d);
            this.lastRebootTime = 0;
            clearTrack();
            this.timeoutLevel = 1;
            Arrays.fill(this.projection, 0.0d);
            this.neighbors = 0;
            this.state = 0;
        }
    }

    public final void setFlags(boolean disabled, boolean enabled) {
        synchronized (this.lock) {
            this.disabled = disabled;
            this.enabled = enabled;
        }
    }

    /**
     * Returns true only for a source-1 fix that is not the all-zero case; every other input
     * returns false, and coordinates that FileUtil2.isInvalid rejects change no state.
     */
    public final boolean addLocation(int source, long timestamp, double lat, double lon, double altitude, double accuracy, double speed, double bearing) {
        synchronized (this.lock) {
            double[] wgs84Array = {lat, lon};
            if (!FileUtil2.isInvalid(wgs84Array)) {
                // a GPS fix with no neighbors and zero altitude, bearing and speed
                boolean zeroFix = this.neighbors == 0;
                if (source == 1 && zeroFix) {
                    double[] nums = {altitude, bearing, speed};
                    int length = nums.length;
                    int i = 0;
                    while (true) {
                        if (i < length) {
                            if (!FileUtil2.isZero(nums[i])) {
                                zeroFix = false;
                                break;
                            }
                            i++;
                        } else {
                            zeroFix = true;
                            break;
                        }
                    }
                } else {
                    zeroFix = false;
                }
                // An accepted source-1 fix restarts everything around itself: its time joins
                // fixTimes, the projection is stored at it with a zero offset, and the track is
                // emptied.
                if (source == 1 && !zeroFix) {
                    this.fixTimes.add(Long.valueOf(timestamp));
                    // Keeps only the ten newest timestamps, which is enough for the trailing-gap
                    // count in checkTimeout.
                    if (this.fixTimes.size() > 10) {
                        this.fixTimes.remove(0);
                    }
                    this.lastFix.set(timestamp, source, 0d, 0d, altitude, accuracy, bearing, speed);
                    CoordConverter.store(this.projection, lat, lon, 0d, 0d);
                    clearTrack();
                    this.lastPosition.set(lat, lon, altitude);
                    return true;
                }

                // Other sources, and source-1 fixes rejected as all-zero, extend the track when
                // accuracy is 100 or better; the offset stays 0,0 while projection[0] is zero.
                if (accuracy <= 100.0d) {
                    double px = 0;
                    double py = 0;

                    if (!FileUtil2.isZero(this.projection[0])) {
                        CoordConverter.project(CoordConverter.result, lat, lon, this.projection);
                        px = CoordConverter.result.x;
                        py = CoordConverter.result.y;
                    }
                    CoordConverter.store(this.projection, lat, lon , px , py);

                    LocationData locationData = new LocationData(timestamp, 2, px, py, altitude, accuracy, bearing, speed);

                    if (this.track.size() > 0) {
                        LocationData lastData = this.track.get(this.track.size() - 1);
                        // A point at the same projected offset as the last one returns early, so
                        // lastPosition is not updated and neither distance nor expiry runs.
                        if (FileUtil2.isEqual(px, lastData.x) && FileUtil2.isEqual(py, lastData.y)) {
                            return false;
                        }

                        // trackDistance stays the sum of distances between consecutive track
                        // points, and expireTrack relies on this when it subtracts removed
                        // segments.
                        this.trackDistance += GeoMath2.distance(locationData.x , locationData.y, lastData.x, lastData.y);
                    }
                    this.track.add(locationData);
                    expireTrack(timestamp);
                }

                // A source-2 position with accuracy worse than 100 counts as a jump when it moves
                // more than 1e-8 from the previous position in latitude or longitude; needReboot
                // uses this count.
                if (source == 2 && accuracy > 100.0d) {
                    if (FileUtil2.isClose(this.lastPosition.latitude, lat, 1.0E-8) && FileUtil2.isClose(this.lastPosition.longitude, lon, 1.0E-8)) {
                    } else {
                        int count = this.jumpCount;
                        this.jumpCount = count + 1;
                    }
                }
                this.lastPosition.set(lat, lon, altitude);
                return false;
            }
        }
        return false;
    }

    /**
     * Drops track points more than 180000 older than timestamp and subtracts each one's segment to
     * its successor; at timestamp 200000 a point from time 10000 is 190000 old and goes. With one
     * point or none left the distance is zeroed, since no segment remains.
     */
    private void expireTrack(long timestamp) {
        this.expired.clear();
        for (int i = 0; i < this.track.size(); i++) {
            if (timestamp - this.track.get(i).time > 180000) {
                LocationData oldest = this.track.get(i);
                if (i != this.track.size() - 1) {
                    LocationData next = this.track.get(i + 1);
                    this.trackDistance -= GeoMath2.distance(oldest.x, oldest.y, next.x, next.y);
                }
                this.expired.add(oldest);
            }
        }
        this.track.removeAll(this.expired);
        this.expired.clear();
        if (this.track.size() <= 1) {
            this.trackDistance = 0;
        }
    }

    /**
     * neighbors feeds the all-zero test in addLocation: a source-1 fix can be rejected that way
     * only while it is 0.
     */
    public final void setStatus(int state, int neighbors) {
        synchronized (this.lock) {
            this.state = state;
            this.neighbors = neighbors;
        }
    }

    /**
     * Returns 0 when nothing is wrong or the checker is off, 4 for the regular-gap pattern, and
     * otherwise the timeout level from 1 to 3 that was just exceeded.
     */
    public final int checkTimeout(long currentTime, long fixTime, long nowTime) {
        synchronized (this.lock) {
            if (!this.disabled && this.enabled) {
                int length = this.fixTimes.size();
                long sinceLastFix = length == 0 ? 0 : currentTime - this.fixTimes.get(length - 1);
                // The pattern check needs more than three fixes, the last one 3000 to 5000 ago,
                // and more than 180000 since the previous report of 4.
                if (length > 3 && sinceLastFix >= 3000 && sinceLastFix < 5000 && currentTime - this.lastFakeTime > 180000) {
                    int i = length - 1;
                    int gaps = 0;
                    // count the trailing fixes that came more than two seconds apart
                    while (i > 0 && this.fixTimes.get(i) - this.fixTimes.get(i - 1) > 2000) {
                        i--;
                        gaps++;
                    }
                    // Fixes at 200000, 202500, 205000 and 207500 give three gaps over 2000, so a
                    // check at 211000 returns 4 and stamps lastFakeTime.
                    if (gaps >= 3) {
                        this.lastFakeTime = currentTime;
                        return 4;
                    }
                }

                // Measures silence from the later of nowTime and the stored fix time, and uses
                // fixTime instead when no fix is stored.
                long lastTime = this.lastFix.time == 0 ? fixTime : this.lastFix.time;
                long latest = Math.max(nowTime, lastTime);
                long elapsed = currentTime - latest;
                if (elapsed < 30000) {
                    return 0;
                }
                int fixInterval = this.timeoutLevel;
                if (elapsed < fixInterval * 60000L) {
                    return 0;
                }
                // Raises the threshold each time: at level 1, an elapsed 70000 returns 1 and the
                // next report needs 120000. Once level 3 is reached, each later call past 180000
                // returns 3 again.
                this.timeoutLevel = Math.min(this.timeoutLevel + 1, 3);
                return fixInterval;

            }
        }
        return 0;
    }

    /**
     * Also clears jumpCount, so the jump rule in needReboot starts again from zero whenever the
     * track restarts.
     */
    private void clearTrack() {
        this.track.clear();
        this.trackDistance = 0;
        this.jumpCount = 0;
    }

    /**
     * Prunes the track even when the checker is off, then allows at most one true per 600000.
     * Because lastRebootTime starts at 0, the first true can come only once timestamp reaches
     * 600000.
     */
    public final boolean needReboot(long timestamp) {
        synchronized (this.lock) {
            expireTrack(timestamp);
            if (!this.disabled && this.enabled && timestamp - this.lastRebootTime >= 600000) {
                // A reboot is due when more than five recent points span a distance of at least
                // 1000, or when no source-1 fix is stored and at least 15 jumps were counted.
                if ((this.track.size() > 5 && this.trackDistance >= 1000.0d) || (this.lastFix.time == 0 && this.jumpCount >= 15)) {
                    Logger2.record("GPS","need reboot," + this.track.size() + "," + FileUtil2.round(this.trackDistance , 2) + "," + this.lastFix.time + "," + this.jumpCount);
                    this.lastRebootTime = timestamp;
                    clearTrack();
                    return true;
                }
            }
            return false;
        }
    }
}
