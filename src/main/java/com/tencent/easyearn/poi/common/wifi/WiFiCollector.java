/*
 * Builds one text summary of the current WiFi connection and of the access points from a scan,
 * through a single shared instance. init must run first: it gets the WifiManager and takes a
 * snapshot of scan results that getWifiSummary formats. Before init the manager is null, and the
 * snapshot is only renewed by calling init again.
 */
package com.tencent.easyearn.poi.common.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class WiFiCollector {
    private static WiFiCollector instance = null;
    private Context context;
    private WifiManager wifiManager;
    private List<ScanResult> scanResults;

    private WiFiCollector() {

    }

    public static WiFiCollector getInstance() {
        // Locking on the class object keeps two threads from both creating an instance.
        synchronized (WiFiCollector.class) {
            if (instance == null) {
                instance = new WiFiCollector();
            }
        }
        return instance;
    }

    private static String intToIpString(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
                + (i >> 24 & 0xFF);
    }

    private String getConnectionInfoString() {
        String connectionInfoString = "";
        // Any state other than enabled, such as enabling or disabled, yields the fixed message
        // without reading connection info.
        if (this.wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            connectionInfoString = "User dose not connect to any WiFi currently. ";
        } else {
            WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
            connectionInfoString = "SSID is:" + wifiInfo.getSSID() + ", BSSID is:"
                    + wifiInfo.getBSSID() + ", Ip is:"
                    + WiFiCollector.intToIpString(wifiInfo.getIpAddress()) + ", Mac Address is:"
                    + wifiInfo.getMacAddress() + ", linkSpeed is:" + wifiInfo.getLinkSpeed()
                    + ", network id is:" + wifiInfo.getNetworkId() + "supplicant state is:"
                    + wifiInfo.getSupplicantState() + "SSID is hided:" + wifiInfo.getHiddenSSID()
                    + ". ";
        }
        return connectionInfoString;
    }

    private String getScanResultsString() {
        String scanResultsString = "";
        if (this.scanResults == null || this.scanResults.size() == 0) {
            scanResultsString = "there is no wifi info nearby.";
        } else {
            for (int i = 0; i < this.scanResults.size(); i++) {
                ScanResult scanResult = this.scanResults.get(i);
                // Each access point adds one segment ending in a separator, so the text always
                // ends with a trailing separator.
                scanResultsString += "SSID is:" + scanResult.SSID + ", BSSID is:" + scanResult.BSSID
                        + ", signal strength level is:" + scanResult.level + ", Frequency is:"
                        + scanResult.frequency + ", capabilities is:" + scanResult.capabilities
                        + " | ";
            }
        }
        return scanResultsString;
    }

    public void init(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        this.scanResults = this.wifiManager.getScanResults();
    }

    public String getWifiSummary() {
        return "User connected Wifi info is:" + this.getConnectionInfoString()
                + "  Nearby wifi info is:" + this.getScanResultsString();
    }
}
