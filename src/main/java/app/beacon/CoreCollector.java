/*
 * Keeps a rolling in-memory log of positioning samples between startup and shutdown. Each sample
 * method formats its input as a comma-separated text record with Locale.ENGLISH and hands it to
 * add. add drops the record unless running is true, prefixes the current wall-clock milliseconds,
 * and evicts the oldest record once MAX_RECORDS are held. The switches decide what a record
 * contains: writeMac adds BSSID/level pairs to Wi-Fi records, and a GPS fix is kept only when
 * track or navigation upload is on. shutdown clears the records, so nothing carries over to the
 * next startup.
 */
package app.beacon;

import android.content.Context;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Collects positioning samples (cells, Wi-Fi scans, GPS and network fixes) while started. There
 * is no collection server here; samples are kept as compact records, the last MAX_RECORDS of
 * them, for the core log.
 */
public final class CoreCollector {
    private static final String VERSION = "1.0.0";
    private static final int MAX_RECORDS = 200;

    private final Context context;
    private final ArrayList<String> records = new ArrayList<>();
    private AppInfo appInfo;
    private SdkConf2 sdkConf;
    private boolean uploadTrackInfo;
    private boolean uploadGpsForNavi;
    private String uploadNet = "";
    private boolean writeMac;
    private String uploadUseHttps = "";
    /**
     * add reads this without taking the records lock, so the field is volatile to make startup and
     * shutdown visible to other threads at once.
     */
    private volatile boolean running = false;

    public CoreCollector(Context context) {
        this.context = context;
    }

    public static String getVersion() {
        return VERSION;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setUploadTrackInfo(boolean upload) {
        this.uploadTrackInfo = upload;
    }

    public void setUploadGpsForNavi(boolean upload) {
        this.uploadGpsForNavi = upload;
    }

    public void setUploadNet(String net) {
        this.uploadNet = net == null ? "" : net;
    }

    public void setWriteMac(boolean writeMac) {
        this.writeMac = writeMac;
    }

    public void setUploadUseHttps(String https) {
        this.uploadUseHttps = https == null ? "" : https;
    }

    public void setSdkConf(SdkConf2 conf) {
        this.sdkConf = conf;
    }

    public void startup(Looper looper) {
        running = true;
    }

    public void shutdown() {
        running = false;
        // The clear runs under the same lock that add uses, so it cannot interleave with an
        // append.
        synchronized (records) {
            records.clear();
        }
    }

    public void setCells(CellRecord serving, List<CellRecord> cells) {
        if (serving != null) {
            // Only the serving cell is written in full. The neighbour list adds just its size,
            // which is 0 when the list is null.
            add(String.format(Locale.ENGLISH, "cell,%d,%d,%d,%d,%d,%d,%d", serving.mcc, serving.mnc, serving.lac,
                    serving.cellId, serving.signal, serving.radioType, cells == null ? 0 : cells.size()));
        }
    }

    public void setWifiResults(List<ScanResult> results) {
        int count = results == null ? 0 : results.size();
        StringBuilder sb = new StringBuilder("wifi,").append(count);
        // Without writeMac, a record holds only the count, for example "wifi,12".
        if (writeMac && results != null) {
            for (ScanResult r : results) {
                sb.append(',').append(r.BSSID).append('/').append(r.level);
            }
        }
        add(sb.toString());
    }

    public void setGpsLocation(Location location) {
        // A fix is dropped when both track and navigation upload are off, even while running.
        if (location != null && (uploadTrackInfo || uploadGpsForNavi)) {
            add(String.format(Locale.ENGLISH, "gps,%d,%.7f,%.7f,%.1f", location.getTime(), location.getLatitude(),
                    location.getLongitude(), location.getAccuracy()));
        }
    }

    public void setNetLoc(double latitude, double longitude, double accuracy) {
        add(String.format(Locale.ENGLISH, "net,%.7f,%.7f,%.1f", latitude, longitude, accuracy));
    }

    private void add(String record) {
        if (!running) {
            return;
        }
        synchronized (records) {
            // The size never passes MAX_RECORDS: at 200 entries the one at index 0 is removed
            // before the new one is appended, so the 201st sample evicts the 1st.
            if (records.size() >= MAX_RECORDS) {
                records.remove(0);
            }
            records.add(System.currentTimeMillis() + "," + record);
        }
    }
}
