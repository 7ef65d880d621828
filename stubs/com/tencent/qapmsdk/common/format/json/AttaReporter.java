// Stand-in for the Tencent QAPM SDK's AttaReporter: builds a metric report from the public fields and the data. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.format.json;

import org.json.JSONException;
import org.json.JSONObject;

public class AttaReporter {
    /** The public fields followed by the data's fields in one object. */
    public static JSONObject buildReport(JSONObject pub, JSONObject data) throws JSONException {
        JSONObject out = new JSONObject(pub == null ? "{}" : pub.toString());
        if (data != null) {
            java.util.Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                out.put(k, data.get(k));
            }
        }
        return out;
    }
}
