/*
 * Plain mutable holder. The strings start empty and the scan list starts as an empty ArrayList, so
 * a fresh instance reads without null checks.
 */
package app.beacon;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi state: the connected access point (bssid, ssid, rssi, when it was read) and the latest
 * scan results.
 */
public final class WifiInfo2 {
    public String bssid = "";
    public String ssid = "";
    public int rssi;
    public long elapsedMillis;
    public List<ScanResult> scanResults = new ArrayList<>();
}
