package app.beacon;

import com.tencent.map.geolocation.databus.base.BaseBusData;

import org.json.JSONObject;

/**
 * Outbound-only time stamp message; getType 11 is its bus tag.
 */
public final class TimeData extends BaseBusData {
    public long timeMs;

    @Override
    public final int getType() {
        return 11;
    }

    @Override
    public final byte[] toByteArray() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("timeMs", this.timeMs);
            String jSONObject2 = jSONObject.toString();
            return jSONObject2.getBytes("UTF-8");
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
