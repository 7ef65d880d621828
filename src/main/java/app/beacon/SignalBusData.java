/*
 * Flattens one location result into a fixed set of fields (position, motion, dilution of
 * precision, calendar time and quality) and serializes them as UTF-8 JSON for the bus. One
 * constructor derives the fields from a LocationFix, shared NMEA parser state in NmeaAnalysis and
 * an optional platform GNSS status. The other copies the fields one to one from a LocationSignal.
 * A null argument to either constructor leaves every field at its default, so gpsAvailable and
 * isEncrypted still serialize as 1. build returns null, so the object only travels outward.
 */
package app.beacon;

import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.os.Build;

import com.tencent.map.fusionlocation.LocationSignal;
import com.tencent.map.geolocation.TencentMotion;
import com.tencent.map.geolocation.databus.base.BaseBusData;
import com.tencent.map.geolocation.util.DateUtils;
import com.tencent.map.geolocation.util.NmeaAnalysis;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class SignalBusData extends BaseBusData {
    private float accuracy;
    private double altitude;
    private float bearing;
    private float deltaAngle;
    private float deltaSpeed;
    private int day;
    private float direction;
    private float hdop;
    private int hour;
    private double latitude;
    private double longitude;
    private int minute;
    private int month;
    private int second;
    private float speed;
    private float vdop;
    private int year;
    private int type = 0;
    private int gpsAvailable = 1;
    private int satelliteNum = 0;
    private int sourceForRoute = 0;
    private float pdop = 0.0f;
    private long tickTime = 0;
    private long timestamp = 0;
    private long callbackTime = 0;
    private int motion = 0;
    private double mainConfidence = 0.0d;
    private double quality = 0.0d;
    private int inOut = 0;
    /**
     * Only the LocationSignal constructor assigns this, so objects built from a LocationFix report
     * 1 unless the public field is set directly.
     */
    public int isEncrypted = 1;

    /**
     * gnssStatus is typed as Object so that callers can pass either a GnssStatus or an older
     * GpsStatus; countUsedSatellites picks the cast by SDK level.
     */
    public SignalBusData(LocationFix locationFix, Object gnssStatus) {
        if (locationFix != null) {
            NmeaAnalysis signalAnaly = NmeaAnalysis.getInstance();
            // Sums the availability flags of NMEA satellite systems 0 to 3, and any total above 0
            // marks the NMEA data as usable.
            boolean hasNmeaSatellit = signalAnaly.getSatelliteSystem(0).getIsAvailable() + signalAnaly.getSatelliteSystem(1).getIsAvailable() + signalAnaly.getSatelliteSystem(2).getIsAvailable() + signalAnaly.getSatelliteSystem(3).getIsAvailable() > 0;
            this.latitude = locationFix.getLatitude();
            this.longitude = locationFix.getLongitude();
            this.altitude = locationFix.getAltitude();
            this.accuracy = locationFix.getAccuracy();
            this.bearing = locationFix.getBearing();
            this.direction = (float) locationFix.getDirection();
            this.deltaAngle = locationFix.getDeltaAngle();
            // Both speeds are multiplied by 3.6, the m/s-to-km/h factor, so a fix speed of 10 is
            // stored as 36. The LocationSignal constructor copies them unscaled.
            this.deltaSpeed = locationFix.getDeltaSpeed() * 3.6f;
            this.speed = locationFix.getSpeed() * 3.6f;
            // Only a provider equal to "network" gives type 1; every other provider gives 0.
            this.type = locationFix.getProvider().equals("network") ? 1 : 0;
            boolean isMockLoc = locationFix.isMockGps() == 1;
            boolean gpsCheckDisabled = !LocationFlags.gpsCheckEnabled;
            boolean notNetwork = this.type == 0;
            boolean enoughSatellite = countUsedSatellites(gnssStatus) >= 4;
            // GPS counts as available when the fix is mocked, when the check flag is off, or when
            // any NMEA system is available. Only without NMEA data does it fall back to needing a
            // non-network fix with at least 4 satellites used in the fix. Example: check on, not
            // mocked, no NMEA system available, provider gps and 3 used satellites gives 0; the
            // same with 4 used satellites gives 1.
            this.gpsAvailable = (isMockLoc || gpsCheckDisabled || (hasNmeaSatellit ? hasNmeaSatellit : notNetwork && enoughSatellite)) ? 1 : 0;
            this.satelliteNum = NmeaAnalysis.getInstance().getTotalVisibleSatelliteNum();
            String providerForRoute = locationFix.getFusionProvider();
            // Fusion provider names map to route codes: gps_dr to 12, network to 10, network_dr to
            // 11, low_conf to -1, and anything else, null included, to 0. The literals receive the
            // equals calls, so a null name cannot throw here.
            this.sourceForRoute = "gps_dr".equals(providerForRoute) ? 12 : "network".equals(providerForRoute) ? 10 : "network_dr".equals(providerForRoute) ? 11 : "low_conf".equals(providerForRoute) ? -1 : 0;
            // All three dilution values come from satellite system 0 only.
            this.hdop = signalAnaly.getSatelliteSystem(0).getHdop();
            this.vdop = signalAnaly.getSatelliteSystem(0).getVdop();
            this.pdop = signalAnaly.getSatelliteSystem(0).getPdop();
            // The calendar parts and timestamp come from the fix time, but tickTime is the
            // boot-relative clock read now, at construction.
            this.year = DateUtils.getYear(locationFix.getTime());
            this.month = DateUtils.getMonth(locationFix.getTime());
            this.day = DateUtils.getDay(locationFix.getTime());
            this.hour = DateUtils.getHour(locationFix.getTime());
            this.minute = DateUtils.getMinute(locationFix.getTime());
            this.second = DateUtils.getSecond(locationFix.getTime());
            this.tickTime = DateUtils.getBootTime(TimeUnit.MILLISECONDS);
            this.timestamp = locationFix.getTime();
            this.callbackTime = locationFix.callbackTime;
            TencentMotion motion = locationFix.getMotion();
            // Without a motion, motion and mainConfidence keep their value of 0.
            if (motion != null) {
                this.motion = motion.getSubType();
                this.mainConfidence = motion.getSubConfidence();
            }
            this.quality = locationFix.getGpsQuality();
            this.inOut = locationFix.getInOutStatus();
        }
    }

    public SignalBusData(LocationSignal locationSignal) {
        if (locationSignal != null) {
            this.latitude = locationSignal.getLatitude();
            this.longitude = locationSignal.getLongitude();
            this.altitude = locationSignal.getAltitude();
            this.accuracy = locationSignal.getAccuracy();
            this.bearing = locationSignal.getBearing();
            this.direction = locationSignal.getDirection();
            this.deltaAngle = locationSignal.getDeltaAngle();
            this.deltaSpeed = locationSignal.getDeltaSpeed();
            this.speed = locationSignal.getSpeed();
            this.type = locationSignal.getType();
            this.gpsAvailable = locationSignal.getGpsAvailable();
            this.satelliteNum = locationSignal.getSatelliteNum();
            this.sourceForRoute = locationSignal.getSourceForRoute();
            this.hdop = locationSignal.getHdop();
            this.vdop = locationSignal.getVdop();
            this.pdop = locationSignal.getPdop();
            this.year = locationSignal.getYear();
            this.month = locationSignal.getMonth();
            this.day = locationSignal.getDay();
            this.hour = locationSignal.getHour();
            this.minute = locationSignal.getMinute();
            this.second = locationSignal.getSecond();
            this.tickTime = locationSignal.getTickTime();
            this.timestamp = locationSignal.getTimestamp();
            // callbackTime is set from the signal timestamp, so on this path both JSON fields
            // carry the same value.
            this.callbackTime = locationSignal.getTimestamp();
            this.motion = locationSignal.getMotion();
            this.mainConfidence = locationSignal.getMainConfidence();
            this.quality = locationSignal.getQuality();
            this.inOut = locationSignal.getInOut();
            this.isEncrypted = locationSignal.getIsEncrypted();
        }
    }

    /**
     * Counts the satellites marked as used in the fix. From API 24 the object is read as a
     * GnssStatus by index, and below that as a GpsStatus by iterating its satellites. Null gives
     * 0. A wrong type throws ClassCastException, which is logged, and 0 is returned because the
     * count is only stored after a full loop.
     */
    private static int countUsedSatellites(Object gnssStatus) {
        int usedInFixSatelliteNum = 0;
        if (gnssStatus == null) {
            return 0;
        }
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                GnssStatus gnssStatus2 = (GnssStatus) gnssStatus;
                int count = 0;
                for (int i = 0; i < gnssStatus2.getSatelliteCount(); i++) {
                    if (gnssStatus2.usedInFix(i)) {
                        count++;
                    }
                }
                usedInFixSatelliteNum = count;
            } else {
                Iterator<GpsSatellite> it = ((GpsStatus) gnssStatus).getSatellites().iterator();
                int count = 0;
                while (it.hasNext()) {
                    if (it.next().usedInFix()) {
                        count++;
                    }
                }
                usedInFixSatelliteNum = count;
            }
        } catch (Exception e) {
            Logger2.logError("LocationSignal", "getUsedSatelliteNum error -> " + e.getMessage());
        }
        return usedInFixSatelliteNum;
    }

    @Override // com.tencent.map.geolocation.databus.base.BaseBusData
    public final int getType() {
        return 1;
    }

    @Override // com.tencent.map.geolocation.databus.base.BaseBusData
    public final byte[] toByteArray() {
        JSONObject json = new JSONObject();
        try {
            json.put("latitude", this.latitude);
            json.put("longitude", this.longitude);
            json.put("altitude", this.altitude);
            json.put("accuracy", this.accuracy);
            json.put("bearing", this.bearing);
            // org.json's put rejects NaN, so a NaN direction is written as 0. NaN in any other
            // double or float field still throws, and the catch then returns an empty array.
            json.put("direction", Double.isNaN(this.direction) ? 0.0d : this.direction);
            json.put("deltaAngle", this.deltaAngle);
            json.put("deltaSpeed", this.deltaSpeed);
            json.put("speed", this.speed);
            json.put("type", this.type);
            json.put("gpsAvailable", this.gpsAvailable);
            json.put("satelliteNum", this.satelliteNum);
            json.put("sourceForRoute", this.sourceForRoute);
            json.put("hdop", this.hdop);
            json.put("vdop", this.vdop);
            json.put("pdop", this.pdop);
            json.put("year", this.year);
            json.put("month", this.month);
            json.put("day", this.day);
            json.put("hour", this.hour);
            json.put("minute", this.minute);
            json.put("second", this.second);
            json.put("tickTime", this.tickTime);
            json.put("timestamp", this.timestamp);
            json.put("callbackTime", this.callbackTime);
            json.put("motion", this.motion);
            json.put("mainConfidence", this.mainConfidence);
            json.put("quality", this.quality);
            json.put("inOut", this.inOut);
            json.put("isEncrypted", this.isEncrypted);
            return json.toString().getBytes("UTF-8");
        } catch (Throwable t) {
            Logger2.logException("LocationSignal", getType() + " toByteArray() error.", t);
            return BaseBusData.EMPTY_BYTE_ARRAY;
        }
    }

    @Override // com.tencent.map.geolocation.databus.base.BaseBusData
    public final BaseBusData build(byte[] data) {
        return null;
    }
}
