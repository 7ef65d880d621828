/*
 * Parses single NMEA sentences and keeps per-constellation satellite state: visible and used
 * counts, PDOP/HDOP/VDOP, fix validity, and an overall visible total. The public processNmeaData
 * reads the three-character header to pick one of four SatelliteSystem slots and the next three
 * characters to pick GSA, GSV or RMC. The private overload then splits the sentence on commas and
 * writes the matching fields into that slot. The slot map is built once in the constructor of the
 * shared instance, and parsing and slot lookup are synchronized on that instance. Callers read
 * results through getSatelliteSystem and the slot getters; the slot setters are private, so only
 * this class writes them.
 */
package com.tencent.map.geolocation.util;

import core.tools.map.geo.ExceptionLogger;
import app.beacon.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * nmea message analysis
 */
public class NmeaAnalysis {
    /**
     * Keys of the slot map, and the values stored in each slot's SYSTEM field.
     */
    public static final int SYSTEM_GPS = 0;
    public static final int SYSTEM_GLONASS = 1;
    public static final int SYSTEM_GALILEO = 2;
    public static final int SYSTEM_BEIDOU = 3;

    /**
     * Internal codes for the three sentence types this class reads. Any other type is rejected
     * before parsing.
     */
    public static final int PROTOCOL_GSA = 0;
    public static final int PROTOCOL_GSV = 1;
    public static final int PROTOCOL_RMC = 2;

    private static final String TAG = "NmeaAnalysis";

    // reference to Singleton.
    private static volatile NmeaAnalysis mNmeaAnalysis;

    /**
     * Filled with exactly four slots, keyed SYSTEM_GPS through SYSTEM_BEIDOU. The lookups in the
     * parser therefore find a slot for every system the header switch can choose.
     */
    private static volatile Map<Integer, SatelliteSystem> mSatelliteSystems;

    //total satellite num
    private volatile int mTotalVisibleSatelliteNum = 0;


    private NmeaAnalysis() {
        mSatelliteSystems = new HashMap<>();
        mSatelliteSystems.put(SYSTEM_GPS, new GpsSatelliteSystem());
        mSatelliteSystems.put(SYSTEM_GLONASS, new GlonassSatelliteSystem());
        mSatelliteSystems.put(SYSTEM_GALILEO, new GalileoSatelliteSystem());
        mSatelliteSystems.put(SYSTEM_BEIDOU, new BeidouSatelliteSystem());
    }

    public static NmeaAnalysis getInstance() {
        if (mNmeaAnalysis == null) {
            synchronized (NmeaAnalysis.class) {
                if (mNmeaAnalysis == null) {
                    mNmeaAnalysis = new NmeaAnalysis();
                }
            }
        }
        return mNmeaAnalysis;
    }

    public synchronized SatelliteSystem getSatelliteSystem(int system) {
        return mSatelliteSystems.get(system);
    }

    /**
     * parse nmea message
     *
     * @param nmeaMessage nmea message
     */
    public synchronized boolean processNmeaData(String nmeaMessage) {

        // At least 7 characters are needed so both the header (characters 0 to 3) and the sentence
        // type (3 to 6) can be cut; for example, "$GPGSV," has exactly 7. Null or shorter input
        // returns false.
        if (nmeaMessage != null && nmeaMessage.length() >= 7) {
            //根据报文头获取卫星系统
            int system = -1;
            // Uppercased, so "$gpgsa" matches like "$GPGSA". A "$GN" header is recorded under the
            // SYSTEM_GALILEO slot, and any other header leaves system at -1, which returns false
            // below.
            String header = nmeaMessage.substring(0, 3).toUpperCase();
            switch (header) {
                case "$GN":
                    system = SYSTEM_GALILEO;
                    break;
                case "$GP":
                    system = SYSTEM_GPS;
                    break;
                case "$GL":
                    system = SYSTEM_GLONASS;
                    break;
                case "$BD":
                    system = SYSTEM_BEIDOU;
                    break;
                default:
                    break;
            }
            int protocol = -1;
            // Returns false for an unknown header or sentence type. True therefore means the
            // sentence was routed, not that its fields parsed.
            switch (system) {
                case SYSTEM_GALILEO:
                case SYSTEM_GPS:
                case SYSTEM_GLONASS:
                case SYSTEM_BEIDOU:
                    //通过第4，5，6 位判断是什么定义协议
                    String keyword = nmeaMessage.substring(3, 6).toUpperCase();
                    switch (keyword) {
                        case "GSA":
                            protocol = PROTOCOL_GSA;
                            break;
                        case "GSV":
                            protocol = PROTOCOL_GSV;
                            break;
                        case "RMC":
                            protocol = PROTOCOL_RMC;
                            break;
                        default:
                            return false;
                    }
                    break;
                default:
                    return false;
            }
            return processNmeaData(nmeaMessage, system, protocol);
        }

        return false;
    }

    /**
     * Always returns true. Index and number-format errors are caught and logged, and whatever was
     * set before the failure stays set.
     */
    private synchronized boolean processNmeaData(String nmeaMessage, int system, int protocol) {
        try {
            String[] items = nmeaMessage.split(",");
            int length = items.length;
            switch (protocol) {
                case PROTOCOL_RMC:
                    // Field 2 of RMC is the status: only "A" stores 1, while "V", an empty field
                    // or anything else stores 0.
                    String isLocationValid = items[2];
                    boolean isAvailable = false;
                    switch (isLocationValid) {
                        case "A":   //有效值
                            isAvailable = true;
                            break;
                        case "V":   //无效值
                            break;
                        default:
                            break;
                    }
                    mSatelliteSystems.get(system).setIsAvailable(!isAvailable ? 0 : 1);
                    break;
                case PROTOCOL_GSA:
                    float pdop = 0f;
                    float hdop = 0f;
                    float vdop = 0f;
                    try {
                        // The DOPs are read from the end, with the checksum cut off the last
                        // field; for example, "...,1.8,1.0,1.5*33" gives PDOP 1.8, HDOP 1.0 and
                        // VDOP 1.5. On failure, every value not yet parsed keeps 0.
                        pdop = Float.parseFloat(items[length - 3]);//PDOP
                        hdop = Float.parseFloat(items[length - 2]);//HDOP
                        vdop = Float.parseFloat(items[length - 1].split("\\*")[0]);//VDOP
                    } catch (Throwable e) {
                        Logger2.log(3, TAG, "parse gsa error : " + nmeaMessage, null);
                    }
                    // The DOPs are stored before the used count is computed. A sentence too short
                    // to reach field 14 therefore still updates them, and the index error from the
                    // loop skips setUsedNum.
                    mSatelliteSystems.get(system).setPdop(pdop);
                    mSatelliteSystems.get(system).setHdop(hdop);
                    mSatelliteSystems.get(system).setVdop(vdop);

                    //used satellite num [3,14]
                    int cnt = 0;
                    // Fields 3 to 14 are the twelve satellite-id slots of GSA, and each non-empty
                    // one counts as a used satellite; for example, five ids and seven empty fields
                    // give 5.
                    for (int i = 3; i <= 14; i++) {
                        if (!items[i].isEmpty() && items[i].length() > 0) {
                            cnt++;
                        }
                    }
                    mSatelliteSystems.get(system).setUsedNum(cnt);
                    break;
                case PROTOCOL_GSV:
                    // Requires at least five fields so that items[3], the satellites-in-view
                    // count, exists. A non-numeric value throws and is caught, leaving the
                    // previous count in place.
                    if ((length - 1) > 3) {
                        int visNum = Integer.parseInt(items[3]);
                        mSatelliteSystems.get(system).setVisibleNum(visNum);
                        // The total is recomputed from all four slots on every GSV; for example,
                        // 10 GPS, 6 GLONASS, 0 in the Galileo slot and 8 BeiDou give 24.
                        setTotalVisibleSatelliteNum(mSatelliteSystems.get(SYSTEM_GPS).getVisibleNum() + mSatelliteSystems.get(SYSTEM_GLONASS).getVisibleNum() + mSatelliteSystems.get(SYSTEM_GALILEO).getVisibleNum() + mSatelliteSystems.get(SYSTEM_BEIDOU).getVisibleNum());
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ExceptionLogger.logException(NmeaAnalysis.TAG, "processNmeaData exception: ", e);
        }
        return true;
    }

    /**
     * Not synchronized; it reads the latest total through the volatile field.
     */
    public int getTotalVisibleSatelliteNum() {
        return mTotalVisibleSatelliteNum;
    }

    private void setTotalVisibleSatelliteNum(int totalVisibleSatelliteNum) {
        mTotalVisibleSatelliteNum = totalVisibleSatelliteNum;
    }


    /**
     * description: satellite constellation basic class
     */
    public abstract static class SatelliteSystem {
        /**
         * Set by each subclass constructor to its SYSTEM_* code, and shown in toString to identify
         * the slot.
         */
        public int SYSTEM;

        private int visibleNum;
        private int usedNum;

        private float pdop;
        private float hdop;
        private float vdop;

        /**
         * 1 when the last RMC for this slot had status "A", otherwise 0. It stays 0 until an RMC
         * arrives.
         */
        private int isAvailable;

        public int getVisibleNum() {
            return visibleNum;
        }

        private void setVisibleNum(int visibleNum) {
            this.visibleNum = visibleNum;
        }

        public int getUsedNum() {
            return usedNum;
        }

        private void setUsedNum(int usedNum) {
            this.usedNum = usedNum;
        }

        public float getPdop() {
            return pdop;
        }

        private void setPdop(float pdop) {
            this.pdop = pdop;
        }

        public float getHdop() {
            return hdop;
        }

        private void setHdop(float hdop) {
            this.hdop = hdop;
        }

        public float getVdop() {
            return vdop;
        }

        private void setVdop(float vdop) {
            this.vdop = vdop;
        }

        public int getIsAvailable() {
            return isAvailable;
        }

        private void setIsAvailable(int isAvailable) {
            this.isAvailable = isAvailable;
        }

        @Override
        public String toString() {
            return "SatelliteSystem{" +
                    "SYSTEM=" + SYSTEM +
                    ", visibleNum=" + visibleNum +
                    ", usedNum=" + usedNum +
                    ", pdop=" + pdop +
                    ", hdop=" + hdop +
                    ", vdop=" + vdop +
                    ", isAvailable=" + isAvailable +
                    '}';
        }
    }


    /**
     * description: gps satellite informations
     */
    static final class GpsSatelliteSystem extends SatelliteSystem {
        public GpsSatelliteSystem() {
            this.SYSTEM = SYSTEM_GPS;
        }
    }

    /**
     * description: glonass satellite informations
     */
    static final class GlonassSatelliteSystem extends SatelliteSystem {
        public GlonassSatelliteSystem() {
            this.SYSTEM = SYSTEM_GLONASS;
        }
    }

    /**
     * description: galileo satellite informations
     */
    static final class GalileoSatelliteSystem extends SatelliteSystem {
        public GalileoSatelliteSystem() {
            this.SYSTEM = SYSTEM_GALILEO;

        }
    }

    /**
     * description: beidou satellite informations
     */
    static final class BeidouSatelliteSystem extends SatelliteSystem {
        public BeidouSatelliteSystem() {
            this.SYSTEM = SYSTEM_BEIDOU;
        }
    }

}
