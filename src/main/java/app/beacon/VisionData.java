package app.beacon;

import com.tencent.map.fusionlocation.VisionSignal;
import com.tencent.map.geolocation.databus.base.BaseBusData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Outbound-only lane vision frame copied from a VisionSignal. The constructor requires a non-null
 * signal.
 */
public final class VisionData extends BaseBusData {
    private VisionSignal.LocLine[] leftLines;
    private VisionSignal.LocLine[] rightLines;
    private long timeStamp;
    private float leftLaneNumQuality;
    private int leftLineCnt;
    private int leftLaneNum;
    private int rightLineCnt;
    private int rightLaneNum;
    private float rightLaneNumQuality;
    private long utc;

    public VisionData(VisionSignal visionSignal) {
        timeStamp = visionSignal.getTimeStamp();
        utc = visionSignal.getUtc();
        leftLaneNum = visionSignal.getLeftLaneNum();
        leftLaneNumQuality = visionSignal.getLeftLaneNumQuality();
        leftLineCnt = visionSignal.getLeftLineCnt();
        rightLaneNum = visionSignal.getRightLaneNum();
        rightLaneNumQuality = visionSignal.getRightLaneNumQuality();
        rightLineCnt = visionSignal.getRightLineCnt();
        // The line arrays are copied by reference only, so later changes to the signal's arrays
        // show up when this is encoded.
        leftLines = visionSignal.getLeftLines();
        rightLines = visionSignal.getRightLines();
    }

    @Override
    public final int getType() {
        return 13;
    }

    @Override
    public final byte[] toByteArray() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("timestamp", timeStamp);
            jSONObject.put("utc", utc);
            jSONObject.put("leftLaneNum", leftLaneNum);
            jSONObject.put("leftLaneNumQuality", leftLaneNumQuality);
            jSONObject.put("leftLineCnt", leftLineCnt);
            jSONObject.put("rightLaneNum", rightLaneNum);
            jSONObject.put("rightLaneNumQuality", rightLaneNumQuality);
            jSONObject.put("rightLineCnt", rightLineCnt);
            JSONArray jSONArray = new JSONArray();
            for (VisionSignal.LocLine locLine : leftLines) {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("geometryQuality", locLine.geometryQuality);
                jSONObject2.put("typeQuality", locLine.typeQuality);
                jSONObject2.put("width", locLine.width);
                jSONObject2.put("type", locLine.type);
                jSONObject2.put("color", locLine.color);
                JSONArray jSONArray2 = new JSONArray();
                // Each line's c array is written position by position, so its order is preserved
                // for the receiver.
                for (int i = 0; i < locLine.c.length; i++) {
                    jSONArray2.put(i, locLine.c[i]);
                }
                jSONObject2.put("c", jSONArray2);
                jSONArray.put(jSONObject2);
            }
            jSONObject.put("leftLines", jSONArray);
            JSONArray jSONArray3 = new JSONArray();
            for (VisionSignal.LocLine locLine2 : rightLines) {
                JSONObject jSONObject3 = new JSONObject();
                jSONObject3.put("geometryQuality", locLine2.geometryQuality);
                jSONObject3.put("typeQuality", locLine2.typeQuality);
                jSONObject3.put("width", locLine2.width);
                jSONObject3.put("type", locLine2.type);
                jSONObject3.put("color", locLine2.color);
                JSONArray jSONArray4 = new JSONArray();
                for (int i2 = 0; i2 < locLine2.c.length; i2++) {
                    jSONArray4.put(i2, locLine2.c[i2]);
                }
                jSONObject3.put("c", jSONArray4);
                jSONArray3.put(jSONObject3);
            }
            jSONObject.put("rightLines", jSONArray3);
        } catch (Throwable th) {
            Logger2.error("VisionSignalImpl", getType() + " toByteArray() error.", th);
        }
        // Encodes with the platform default charset rather than explicit UTF-8.
        return jSONObject.toString().getBytes();
    }

    @Override
    public final BaseBusData build(byte[] bytes) {
        return null;
    }
}
