/*
 * Takes a snapshot of a VisionSignal's lane counts, qualities and lane-line arrays at
 * construction, and serializes them to JSON for the data bus. toByteArray writes the scalar fields
 * first, then one object for each left and each right line, each with its coefficient array. build
 * returns null, so the class only serializes.
 */
package app.beacon;

import com.tencent.map.fusionlocation.VisionSignal;
import com.tencent.map.geolocation.databus.base.BaseBusData;

import org.json.JSONArray;
import org.json.JSONObject;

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

    /**
     * Every field is read from the signal, so a null signal throws here; the line arrays are kept
     * as the getters return them.
     */
    public VisionData(VisionSignal visionSignal) {
        timeStamp = visionSignal.getTimeStamp();
        utc = visionSignal.getUtc();
        leftLaneNum = visionSignal.getLeftLaneNum();
        leftLaneNumQuality = visionSignal.getLeftLaneNumQuality();
        leftLineCnt = visionSignal.getLeftLineCnt();
        rightLaneNum = visionSignal.getRightLaneNum();
        rightLaneNumQuality = visionSignal.getRightLaneNumQuality();
        rightLineCnt = visionSignal.getRightLineCnt();
        leftLines = visionSignal.getLeftLines();
        rightLines = visionSignal.getRightLines();
    }

    @Override
    public final int getType() {
        return 13;
    }

    @Override
    public final byte[] toByteArray() {
        // The catch below only logs, so on failure the JSON built so far is still returned. For
        // example, if leftLines is null, the output holds the eight scalar keys but neither line
        // array.
        JSONObject json = new JSONObject();
        try {
            json.put("timestamp", timeStamp);
            json.put("utc", utc);
            json.put("leftLaneNum", leftLaneNum);
            // The float qualities go through put(String, double), which throws on NaN or infinite
            // values and so cuts off the rest of the output.
            json.put("leftLaneNumQuality", leftLaneNumQuality);
            json.put("leftLineCnt", leftLineCnt);
            json.put("rightLaneNum", rightLaneNum);
            json.put("rightLaneNumQuality", rightLaneNumQuality);
            json.put("rightLineCnt", rightLineCnt);
            JSONArray leftLinesJson = new JSONArray();
            // Each line becomes an object with geometryQuality, typeQuality, width, type, color
            // and the array c, written index by index so its order matches the source; the right
            // lines below use the same layout.
            for (VisionSignal.LocLine leftLine : leftLines) {
                JSONObject lineJson = new JSONObject();
                lineJson.put("geometryQuality", leftLine.geometryQuality);
                lineJson.put("typeQuality", leftLine.typeQuality);
                lineJson.put("width", leftLine.width);
                lineJson.put("type", leftLine.type);
                lineJson.put("color", leftLine.color);
                JSONArray cJson = new JSONArray();
                for (int i = 0; i < leftLine.c.length; i++) {
                    cJson.put(i, leftLine.c[i]);
                }
                lineJson.put("c", cJson);
                leftLinesJson.put(lineJson);
            }
            json.put("leftLines", leftLinesJson);
            JSONArray rightLinesJson = new JSONArray();
            for (VisionSignal.LocLine rightLine : rightLines) {
                JSONObject lineJson = new JSONObject();
                lineJson.put("geometryQuality", rightLine.geometryQuality);
                lineJson.put("typeQuality", rightLine.typeQuality);
                lineJson.put("width", rightLine.width);
                lineJson.put("type", rightLine.type);
                lineJson.put("color", rightLine.color);
                JSONArray cJson = new JSONArray();
                for (int i = 0; i < rightLine.c.length; i++) {
                    cJson.put(i, rightLine.c[i]);
                }
                lineJson.put("c", cJson);
                rightLinesJson.put(lineJson);
            }
            json.put("rightLines", rightLinesJson);
        } catch (Throwable t) {
            Logger2.error("VisionSignalImpl", getType() + " toByteArray() error.", t);
        }
        // The text is encoded with the platform default charset and returned even after an error,
        // so the result is at least "{}" and never empty.
        return json.toString().getBytes();
    }

    @Override
    public final BaseBusData build(byte[] bytes) {
        return null;
    }
}
