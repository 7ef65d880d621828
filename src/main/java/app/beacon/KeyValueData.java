/*
 * Holds one timestamped key/value pair and serializes it to a UTF-8 JSON object for the data bus;
 * build returns null, so nothing is parsed back into it.
 */
package app.beacon;

import com.tencent.map.geolocation.databus.base.BaseBusData;

import org.json.JSONObject;

/**
 * 自定义内容
 */
public final class KeyValueData extends BaseBusData {
    private long timeMs;
    private String key;
    private String value;

    public KeyValueData(long timeMs, String key, String value) {
        this.timeMs = timeMs;
        this.key = key;
        this.value = value;
    }

    @Override
    public final int getType() {
        return 10;
    }

    @Override
    public final byte[] toByteArray() {
        // A null value is left out of the JSON, because org.json drops a key that is put with
        // null; any failure is logged and yields EMPTY_BYTE_ARRAY.
        JSONObject json = new JSONObject();
        try {
            json.put("timeMs", this.timeMs);
            json.put("key", this.key);
            json.put("value", this.value);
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
