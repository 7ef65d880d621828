// Stand-in for the Tencent location SDK's TxCacheData (a device's data): one cached cell/wifi fix row. Written from its callers; the
// wifi list is the JSON array of BSSIDs (colons stripped) the cache row was made with.
package com.tencent.map.geolocation.info;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TxCacheData {
    private String cellKey;
    private long cellId;
    private String wifiListJson;
    private String location;
    private float accuracy;
    private long freshTime;

    public TxCacheData() {
    }

    public TxCacheData(String cellKey, long cellId, String wifiListJson, String location, float accuracy, long time) {
        this.cellKey = cellKey;
        this.cellId = cellId;
        this.wifiListJson = wifiListJson;
        this.location = location;
        this.accuracy = accuracy;
        this.freshTime = time;
    }

    public String getWifiListJson() {
        return wifiListJson;
    }

    /** "latitude,longitude". */
    public String getLocation() {
        return location;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public long getFreshTime() {
        return freshTime;
    }

    /**
     * The BSSIDs in a wifi list: a JSON array of strings, or of objects carrying "mac"/"bssid".
     * Bad or empty input gives an empty list.
     */
    public List<String> transWifiList(String json) {
        List<String> result = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return result;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                Object o = array.get(i);
                if (o instanceof JSONObject) {
                    JSONObject w = (JSONObject) o;
                    String mac = w.optString("mac", w.optString("bssid", ""));
                    if (!mac.isEmpty()) result.add(mac.replace(":", ""));
                } else if (o != null) {
                    result.add(String.valueOf(o).replace(":", ""));
                }
            }
        } catch (Exception ignored) {
            // not a JSON array: no wifis
        }
        return result;
    }
}
