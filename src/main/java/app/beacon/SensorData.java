/*
 * Copies one sensor reading from a SensorSignal and serializes it to a UTF-8 JSON object for the
 * data bus; build returns null, so nothing is parsed back into it.
 */
package app.beacon;

import com.tencent.map.fusionlocation.SensorSignal;
import com.tencent.map.geolocation.databus.base.BaseBusData;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SensorData extends BaseBusData {
    public int sensorType;
    public Float[] values;
    /**
     * Stays 20 when the constructor gets a null signal; utcTime and accuracy are never set by the
     * constructor and stay 0 unless assigned.
     */
    public int interval = 20;
    public long tickTime;
    public long utcTime;
    public int accuracy;

    public SensorData(SensorSignal sensorSignal) {
        if (sensorSignal != null) {
            sensorType = sensorSignal.getSensorType();
            values = sensorSignal.getValues();
            interval = sensorSignal.getInterval();
            tickTime = sensorSignal.getTickTime();
        }
    }

    @Override
    public final int getType() {
        return 4;
    }

    @Override
    public final byte[] toByteArray() {
        JSONObject json = new JSONObject();
        try {
            json.put("sensor_type", sensorType);
            JSONArray valuesJson = new JSONArray();
            // If values is null, this loop throws and the catch returns EMPTY_BYTE_ARRAY.
            for (int i = 0; i < values.length; i++) {
                valuesJson.put(i, values[i]);
            }
            json.put("values", valuesJson);

            // len repeats the array size next to values, e.g. 3 for a three-element values array.
            json.put("len", values.length);
            json.put("interval", interval);
            json.put("tickTime", tickTime);
            json.put("utcTime", utcTime);
            json.put("accuracy", accuracy);
            return json.toString().getBytes("UTF-8");
        } catch (Throwable th) {
            Logger2.error("BaseBusData", getType() + " toByteArray() error.", th);
            return EMPTY_BYTE_ARRAY;
        }
    }

    @Override
    public final BaseBusData build(byte[] bytes) {
        return null;
    }
}
