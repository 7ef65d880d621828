/*
 * Parses a motion-state JSON message into public fields, filling each one from a short key and
 * falling back to a default when the key is absent. toByteArray returns an empty array, so data
 * arrives only through build.
 */
package app.beacon;

import com.tencent.map.geolocation.databus.base.BaseBusData;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MotionData extends BaseBusData {
    public long mTimeMs = 0;
    public int mMoveStatus = 0;
    public int mMountStatus = 0;
    public int mMountTimeS = 0;
    private int mDeviceInCarStatus = 0;
    public int mVehicleActivity = 0;
    public double mVehicleTurnAngle = 0;
    /**
     * Fixed at four entries; build overwrites them only when vehDtwDis has exactly four values.
     */
    public double[] mVehicleDtwDistances = new double[4];
    /**
     * -1000 is both the initial value and the default used when spdEst is missing.
     */
    public double mSpeedEstimate = -1000;

    @Override
    public final BaseBusData build(byte[] bytes) {
        // Any failure, including malformed JSON, is logged with the raw text and swallowed; fields
        // set before it keep their new values, and the method still returns this.
        try {
            String jsonText = new String(bytes);
            JSONObject json = new JSONObject(jsonText);
            this.mTimeMs = json.optLong("tMs", 0);
            this.mMoveStatus = json.optInt("moveS", 0);
            this.mMountStatus = json.optInt("mountS", 0);
            this.mMountTimeS = json.optInt("mountTS", 0);
            this.mDeviceInCarStatus = json.optInt("inCarS", 0);
            this.mVehicleActivity = json.optInt("vehAct", 0);
            this.mVehicleTurnAngle = json.optDouble("vehTurnAngle", 0);
            JSONArray distancesJson = json.optJSONArray("vehDtwDis");
            // A missing array, or one of another length such as three values, leaves all four
            // previous distances untouched rather than writing part of the array.
            if (!(distancesJson == null || distancesJson.length() != this.mVehicleDtwDistances.length)) {
                for (int i = 0; i < distancesJson.length(); i++) {
                    this.mVehicleDtwDistances[i] = distancesJson.getDouble(i);
                }
            }
            this.mSpeedEstimate = json.optDouble("spdEst", -1000);
            if (Logger2.isLoggable()) {
                Logger2.log(3, "BaseBusData", "build(" + getType() + ") : " + jsonText, null);
            }
        } catch (Throwable th) {
            Logger2.error("BaseBusData", "build() " + getType() + " error." + new String(bytes), th);
        }
        return this;
    }

    @Override
    public final int getType() {
        return 12;
    }

    @Override
    public final byte[] toByteArray() {
        return new byte[0];
    }

    @Override
    public final String toString() {
        return "MotionData{mTimeMs=" + this.mTimeMs + ", mMoveStatus=" + this.mMoveStatus + ", mMountStatus=" + this.mMountStatus + ", mMountTimeS=" + this.mMountTimeS + ", mDeviceInCarStatus=" + this.mDeviceInCarStatus + ", mVehicleActivity=" + this.mVehicleActivity + ", mVehicleTurnAngle=" + this.mVehicleTurnAngle + ", mVehicleDtwDistance=" + Arrays.toString(this.mVehicleDtwDistances) + ", mSpeedEstimate=" + this.mSpeedEstimate + '}';
    }
}
