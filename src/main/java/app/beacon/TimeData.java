/*
 * Carries a single timestamp that the caller assigns to timeMs, and serializes it as a UTF-8 JSON
 * object with one key; build returns null.
 */
package app.beacon;

import com.tencent.map.geolocation.databus.base.BaseBusData;

import org.json.JSONObject;

public final class TimeData extends BaseBusData {
    public long timeMs;

    @Override
    public final int getType() {
        return 11;
    }

    @Override
    public final byte[] toByteArray() {
        JSONObject json = new JSONObject();
        try {
            json.put("timeMs", this.timeMs);
            return json.toString().getBytes("UTF-8");
        } catch (Throwable th) {
            // Errors are logged and turned into EMPTY_BYTE_ARRAY instead of propagating.
            Logger2.error("BaseBusData", getType() + " toByteArray() error.", th);
            return EMPTY_BYTE_ARRAY;
        }
    }

    @Override
    public final BaseBusData build(byte[] bytes) {
        return null;
    }
}
