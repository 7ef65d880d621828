/*
 * Wraps one activity-recognition sample as bus data: a timestamp, plus a type and probability both
 * with and without GPS. It serializes the sample to a compact UTF-8 JSON object. It cannot be read
 * back from bytes, because build returns null.
 */
package app.beacon;

import com.tencent.map.geolocation.databus.base.BaseBusData;

import java.util.Locale;

public final class ActivityBusData extends BaseBusData {
    private int arType;
    private int arTypeNoGps;
    private long timeMs;
    private double arProb = 0.0d;
    private double arProbNoGps = 0.0d;

    public ActivityBusData(long timeMs, int arType, double arProb, int arTypeNoGps, double arProbNoGps) {
        this.timeMs = timeMs;
        this.arType = arType;
        this.arProb = arProb;
        this.arTypeNoGps = arTypeNoGps;
        this.arProbNoGps = arProbNoGps;
    }

    @Override // com.tencent.map.geolocation.databus.base.BaseBusData
    public final int getType() {
        return 9;
    }

    @Override // com.tencent.map.geolocation.databus.base.BaseBusData
    public final byte[] toByteArray() {
        try {
            // Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale is, and
            // %.2f rounds each probability, so 0.876 is written as 0.88.
            return String.format(Locale.ENGLISH, "{\"timeMs\":%d,\"arType\":%d,\"arProb\":%.2f,\"arTypeNoGps\":%d,\"arProbNoGps\":%.2f}", Long.valueOf(this.timeMs), Integer.valueOf(this.arType), Double.valueOf(this.arProb), Integer.valueOf(this.arTypeNoGps), Double.valueOf(this.arProbNoGps)).getBytes("UTF-8");
        } catch (Throwable t) {
            Logger2.logException("BaseBusData", getType() + " toByteArray() error.", t);
            return BaseBusData.EMPTY_BYTE_ARRAY;
        }
    }

    @Override // com.tencent.map.geolocation.databus.base.BaseBusData
    public final BaseBusData build(byte[] data) {
        return null;
    }
}
