/*
 * Carries one location fix as bus data and converts it to and from a UTF-8 JSON object. A
 * LocationData holds the fix, and the two WGS GPS coordinates are kept beside it and set through
 * setGpsWgs. toByteArray writes the same keys that build reads, so a round trip restores the
 * values.
 */
package app.beacon;

import com.tencent.map.geolocation.databus.base.BaseBusData;

import org.json.JSONObject;

public final class LocationBusData extends BaseBusData {
    private double latGpsWgs;
    private double lngGpsWgs;
    /**
     * Never null after either constructor, since both start from the no-argument one.
     */
    public LocationData locationData = null;

    public LocationBusData() {
        this.locationData = new LocationData();
    }

    /**
     * Copies the fix values into this object's own LocationData rather than keeping gpsLocation.
     * The WGS coordinates stay 0 until setGpsWgs is called.
     */
    public LocationBusData(LocationData gpsLocation) {
        this();
        this.locationData.set(gpsLocation.timeMs, gpsLocation.type, gpsLocation.latitude, gpsLocation.longitude, gpsLocation.altitude, gpsLocation.accuracy, gpsLocation.speed, gpsLocation.bearing);
        this.locationData.coorType = gpsLocation.coorType;
    }

    public final void setGpsWgs(double latGpsWgs, double lngGpsWgs) {
        this.latGpsWgs = latGpsWgs;
        this.lngGpsWgs = lngGpsWgs;
    }

    @Override // com.tencent.map.geolocation.databus.base.BaseBusData
    public final int getType() {
        return 8;
    }

    @Override // com.tencent.map.geolocation.databus.base.BaseBusData
    public final BaseBusData build(byte[] data) {
        try {
            String rawData = new String(data);
            JSONObject json = new JSONObject(rawData);
            // Any key missing from the JSON reads as 0, so a payload with only lat and lng gives a
            // fix whose time, type, altitude and other values are all 0.
            this.locationData.set(json.optLong("tMs", 0L), json.optInt("type", 0), json.optDouble("lat", 0.0d), json.optDouble("lng", 0.0d), json.optDouble("alt", 0.0d), json.optDouble("acc", 0.0d), json.optDouble("speed", 0.0d), json.optDouble("bearing", 0.0d));
            this.locationData.coorType = json.optInt("coorType", 0);
            setGpsWgs(json.optDouble("lat_gps_wgs", 0.0d), json.optDouble("lng_gps_wgs", 0.0d));
            if (Logger2.isDebugEnabled()) {
                Logger2.log(3, "BaseBusData", "build(" + getType() + ") : " + rawData, null);
            }
        } catch (Throwable t) {
            // A parse error is logged and not rethrown, and this is still returned with the field
            // values it held before the call.
            Logger2.logException("BaseBusData", "build() " + getType() + " error. " + new String(data), t);
        }
        return this;
    }

    @Override // com.tencent.map.geolocation.databus.base.BaseBusData
    public final byte[] toByteArray() {
        JSONObject json = new JSONObject();
        try {
            json.put("tMs", this.locationData.timeMs);
            json.put("type", this.locationData.type);
            json.put("coorType", this.locationData.coorType);
            json.put("lat", this.locationData.latitude);
            json.put("lng", this.locationData.longitude);
            json.put("alt", this.locationData.altitude);
            json.put("acc", this.locationData.accuracy);
            json.put("speed", this.locationData.speed);
            json.put("bearing", this.locationData.bearing);
            json.put("lat_gps_wgs", this.latGpsWgs);
            json.put("lng_gps_wgs", this.lngGpsWgs);
            // org.json rejects NaN or infinite doubles, so such a value lands in the catch and an
            // empty array is returned.
            return json.toString().getBytes("UTF-8");
        } catch (Throwable t) {
            Logger2.logException("BaseBusData", getType() + " toByteArray() error.", t);
            return BaseBusData.EMPTY_BYTE_ARRAY;
        }
    }
}
