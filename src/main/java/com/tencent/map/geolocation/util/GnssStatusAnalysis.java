/*
 * Turns one platform satellite-status snapshot into counts of visible satellites, satellites used
 * in the fix, and visible satellites per constellation (GPS, GLONASS, Galileo, BeiDou), all kept
 * in one shared instance. The caller passes the snapshot as an Object, and processGnssStatus picks
 * the GnssStatus path on API 24 (N) and later or the GpsStatus path before it. Each call first
 * zeroes all counts. The chosen handler then tallies into locals and publishes them in its finally
 * block, so a failed parse still leaves consistent totals for that call. The synchronized getters
 * share the instance lock with processGnssStatus, so they never see a half-finished update.
 */
package com.tencent.map.geolocation.util;

import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.os.Build;

import app.beacon.CoordinateConverter;
import core.tools.map.geo.ExceptionLogger;
import app.beacon.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * gnss status informations analysis
 */

public class GnssStatusAnalysis {
    private static final String TAG = "GnssStatusAnalysis";

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile GnssStatusAnalysis gnssStatusAnalysis;

    private GnssStatusAnalysis() {

    }

    public static GnssStatusAnalysis getInstance() {
        if (gnssStatusAnalysis == null) {
            synchronized (GnssStatusAnalysis.class) {
                // The second null check, taken inside the lock, stops two threads that both saw
                // null from each creating an instance.
                if (gnssStatusAnalysis == null) {
                    gnssStatusAnalysis = new GnssStatusAnalysis();
                }
            }
        }
        return gnssStatusAnalysis;
    }


    /**
     * Signal strengths from the last snapshot, one entry per satellite read: SNR values on the
     * older path and carrier-to-noise density in dB-Hz on the newer path. It is cleared by reset.
     */
    private ArrayList<Float> mSnrList = new ArrayList<Float>();

    /**
     * Counts from the most recent snapshot. They are zeroed by reset at the start of each call and
     * written only when a handler reaches its finally block.
     */
    private AtomicInteger mVisibleSatellite = new AtomicInteger(0);
    private AtomicInteger mUsedSatellite = new AtomicInteger(0);

    private AtomicInteger mVisGpsSatelliteNum = new AtomicInteger(0);
    private AtomicInteger mVisGlonassSatelliteNum = new AtomicInteger(0);
    private AtomicInteger mVisGalileoSatelliteNum = new AtomicInteger(0);
    private AtomicInteger mVisBeidouSatelliteNum = new AtomicInteger(0);

    /**
     * Must be given a GnssStatus on API 24 and later and a GpsStatus before that. Any other object
     * makes the cast fail, the exception is logged, and every count stays zero.
     */
    public synchronized void processGnssStatus(Object o) {
        // Reset runs first so that counts and signal strengths from the previous snapshot never
        // mix with the new ones.
        reset();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            handleMoreThanN(o);
        } else {
            handleLessThanN(o);
        }
    }

    /**
     * Counts satellites from a pre-N GpsStatus, mapping each PRN to a constellation code through
     * CoordinateConverter. A null status yields all zeros.
     */
    private void handleLessThanN(Object o) {
        int visibleSatellite = 0;
        int usedSatellite = 0;
        int gpsSatelliteNum = 0;
        int glonassSatelliteNum = 0;
        int galileoSatelliteNum = 0;
        int beidouSatelliteNum = 0;
        try {
            Iterator<GpsSatellite> mIterable = null;
            GpsStatus gpsStatus = (GpsStatus) o;
            if (gpsStatus != null) {
                mIterable = gpsStatus.getSatellites().iterator();
            }
            if (mIterable != null) {
                Iterator<GpsSatellite> tmp = mIterable;
                while (tmp.hasNext()) {
                    GpsSatellite gpsSatellite = tmp.next();
                    visibleSatellite++;
                    mSnrList.add(gpsSatellite.getSnr());
                    if (gpsSatellite.usedInFix()) {
                        usedSatellite++;
                    }
                    int svid = gpsSatellite.getPrn();
                    // Codes other than 1, 3, 5 and 6 still count as visible but add to no
                    // constellation total, so the four per-constellation counts can sum to less
                    // than the visible count.
                    int temp = CoordinateConverter.prnToConstellation(svid);
                    // constellation types as in GnssStatus: 1 GPS, 3 GLONASS, 5 BEIDOU, 6 GALILEO
                    switch (temp) {
                        case 1:
                            gpsSatelliteNum++;
                            break;
                        case 3:
                            glonassSatelliteNum++;
                            break;
                        case 6:
                            galileoSatelliteNum++;
                            break;
                        case 5:
                            beidouSatelliteNum++;
                            break;
                    }
                }
            }
        } catch (Throwable e) {
            ExceptionLogger.logException(GnssStatusAnalysis.TAG, "processNmeaData exception: ", e);
        } finally {
            // Published in finally so that a throw partway through the loop still stores the
            // counts gathered so far; for example, seven satellites read before a failure give a
            // visible count of 7.
            mVisibleSatellite.set(visibleSatellite);
            mUsedSatellite.set(usedSatellite);
            mVisGpsSatelliteNum.set(gpsSatelliteNum);
            mVisGlonassSatelliteNum.set(glonassSatelliteNum);
            mVisGalileoSatelliteNum.set(galileoSatelliteNum);
            mVisBeidouSatelliteNum.set(beidouSatelliteNum);
            Logger2.log(
                    4,
                    TAG,
                    "usedSatelliteNum: "
                            + usedSatellite
                            + ", visSatelliteNum: "
                            + visibleSatellite
                            + ", visGpsSatelliteNum: "
                            + gpsSatelliteNum
                            + ", visGlonassSatelliteNum: "
                            + glonassSatelliteNum
                            + ", visGalileoSatelliteNum: "
                            + galileoSatelliteNum
                            + ", visBeidouSatelliteNum: "
                            + beidouSatelliteNum,
                    null);
        }
    }

    /**
     * Counts satellites from an N-or-later GnssStatus by index, reading the constellation type
     * directly instead of deriving it from an id.
     */
    private void handleMoreThanN(Object o) {
        int visibleSatellite = 0;
        int usedSatellite = 0;
        int gpsSatelliteNum = 0;
        int beidouSatelliteNum = 0;
        int glonassSatelliteNum = 0;
        int galileoSatelliteNum = 0;
        try {
            GnssStatus gnssStatus = (GnssStatus) o;
            if (gnssStatus != null) {
                for (int i = 0; i < gnssStatus.getSatelliteCount(); i++) {
                    try {
                        // The C/N0 read comes before the increment, so a satellite whose read
                        // throws here is not counted at all. One that throws later, in usedInFix,
                        // is counted as visible but not as used or by constellation.
                        mSnrList.add(gnssStatus.getCn0DbHz(i));
                        visibleSatellite++;
                        if (gnssStatus.usedInFix(i)) {
                            usedSatellite++;
                        }
                        // Only these four constellations are tallied. Other types, such as QZSS or
                        // SBAS, count only toward the visible total.
                        switch (gnssStatus.getConstellationType(i)) {
                            case GnssStatus.CONSTELLATION_GPS:
                                gpsSatelliteNum++;
                                break;
                            case GnssStatus.CONSTELLATION_BEIDOU:
                                beidouSatelliteNum++;
                                break;
                            case GnssStatus.CONSTELLATION_GLONASS:
                                glonassSatelliteNum++;
                                break;
                            case GnssStatus.CONSTELLATION_GALILEO:
                                galileoSatelliteNum++;
                                break;
                        }
                    } catch (Throwable ignored) {
                        // skip a satellite whose data cannot be read
                    }
                }
            }

        } catch (Throwable e) {
            ExceptionLogger.logException(GnssStatusAnalysis.TAG, "processNmeaData exception: ", e);
        } finally {
            // Published in finally, as on the older path, so the getters see this snapshot's
            // counts even after an exception during the call.
            mVisibleSatellite.set(visibleSatellite);
            mUsedSatellite.set(usedSatellite);
            mVisGpsSatelliteNum.set(gpsSatelliteNum);
            mVisGlonassSatelliteNum.set(glonassSatelliteNum);
            mVisGalileoSatelliteNum.set(galileoSatelliteNum);
            mVisBeidouSatelliteNum.set(beidouSatelliteNum);
            Logger2.log(
                    4,
                    TAG,
                    "usedSatelliteNum: "
                            + usedSatellite
                            + ", visSatelliteNum: "
                            + visibleSatellite
                            + ", visGpsSatelliteNum: "
                            + gpsSatelliteNum
                            + ", visGlonassSatelliteNum: "
                            + glonassSatelliteNum
                            + ", visGalileoSatelliteNum: "
                            + galileoSatelliteNum
                            + ", visBeidouSatelliteNum: "
                            + beidouSatelliteNum,
                    null);
        }
    }


    /**
     * Reached only under the instance lock held by processGnssStatus. It clears the counts and the
     * signal list together.
     */
    private void reset() {
        mUsedSatellite.set(0);
        mVisibleSatellite.set(0);
        mVisGpsSatelliteNum.set(0);
        mVisBeidouSatelliteNum.set(0);
        mVisGlonassSatelliteNum.set(0);
        mVisGalileoSatelliteNum.set(0);
        mSnrList.clear();
    }

    /**
     * Synchronized so a reader waits for a running processGnssStatus and never observes the zeros
     * that reset writes mid-update.
     */
    public synchronized int getUsedSatelliteNum() {
        return mUsedSatellite.get();
    }

    public synchronized int getVisSatelliteNum() {
        return mVisibleSatellite.get();
    }

    public synchronized int getVisGpsSatelliteNum() {
        return mVisGpsSatelliteNum.get();
    }

    public synchronized int getVisGlonassSatelliteNum() {
        return mVisGlonassSatelliteNum.get();
    }

    public synchronized int getVisGalileoSatelliteNum() {
        return mVisGalileoSatelliteNum.get();
    }

    public synchronized int getVisBeidouSatelliteNum() {
        return mVisBeidouSatelliteNum.get();
    }
}
