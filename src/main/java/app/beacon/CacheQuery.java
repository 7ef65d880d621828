/*
 * Bundles the current cell and Wi-Fi scan for a cache lookup and renders the scan's BSSIDs as a
 * JSON array.
 */
package app.beacon;

import android.net.wifi.ScanResult;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What a cache lookup is made with: the current cell and Wi-Fi scan.
 */
public final class CacheQuery {
    public CellInfo cellInfo;
    public WifiInfo2 wifiInfo;

    /**
     * JSON array of the scanned BSSIDs without colons; sorted strongest first when bySignal.
     */
    public String toWifiListJson(boolean bySignal) {
        JSONArray array = new JSONArray();
        if (wifiInfo == null || wifiInfo.scanResults == null) {
            return array.toString();
        }
        // Sorting a copy leaves the order of wifiInfo.scanResults unchanged for other readers.
        List<ScanResult> results = new ArrayList<>(wifiInfo.scanResults);
        if (bySignal) {
            // Sorts descending by level, so a -40 dBm access point comes before a -70 dBm one.
            Collections.sort(results, (a, b) -> Integer.compare(b.level, a.level));
        }
        for (ScanResult r : results) {
            if (r != null && r.BSSID != null) {
                // Entries without a BSSID are dropped; "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff".
                array.put(r.BSSID.replace(":", "").toLowerCase());
            }
        }
        return array.toString();
    }
}
