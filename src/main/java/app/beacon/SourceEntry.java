/*
 * Pairs a cached signal value with the time it was stored and judges whether it is usable for a
 * given signal. Each case checks the value's age against that signal's window, plus type or
 * content rules; unmatched signals and any exception count as invalid.
 */
package app.beacon;

import android.location.GpsStatus;
import android.location.Location;

import java.util.ArrayList;

public final class SourceEntry {
    public Object value;
    private long timestamp;

    public SourceEntry(Object value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

    /**
     * 判定信号来源是否有效，在有效期内且满足各信号条件限制则有效
     *
     * @param signal 信号名
     * @return 有效性
     */
    public boolean isValid(int signal) {
        boolean valid = false;
        // An exception, such as a ClassCastException from the NavPoint cast, leaves valid false.
        try {
            switch (signal) {
                case SignalNameTable.WIFI_RSSIS: // rssi需要多个，1分钟内满足要求即可满足调用要求
                    // Needs at least 8 entries less than 60000 ms old. For example, 8 entries
                    // stored 59 s ago pass, while 7 entries, or an age of exactly 60 s, fail.
                    valid = value != null && value instanceof ArrayList && ((ArrayList) value).size() >= 8
                            && (System.currentTimeMillis() - timestamp < 60 * 1000);
                    break;
                case SignalNameTable.WIFI_SCANS: // wifi 2分钟内即满足要求
                    valid = value != null && value instanceof ArrayList && ((ArrayList) value).size() > 0
                            && (System.currentTimeMillis() - timestamp < 2 * 60 * 1000);
                    break;
                case SignalNameTable.GNSS_STATUS: // gnss status 5秒内即满足要求
                    valid = value != null && value instanceof GpsStatus &&
                            (System.currentTimeMillis() - timestamp < 5 * 1000);
                    break;
                case SignalNameTable.LIGHT: // light 3秒内即满足要求
                    valid = value != null && (System.currentTimeMillis() - timestamp < 3 * 1000);
                    break;
                case SignalNameTable.CELL_INFOS: // cell 5秒内即满足要求
                    valid = value != null && (System.currentTimeMillis() - timestamp < 5 * 1000);
                    break;
                case SignalNameTable.INOUT_AREA: // 区域
                    if (value != null) {
                        NavPoint area = (NavPoint) value;
                        long tm = System.currentTimeMillis() - timestamp;
                        // The area must be under 5 s old, and its type must be neither 6 nor
                        // Integer.MIN_VALUE.
                        valid = tm < 5 * 1000 && (area.getType() != 6
                                && area.getType() != Integer.MIN_VALUE);
                    }
                    break;
                case SignalNameTable.GNSS_MEASUREMENTS:
                    valid = value != null && (System.currentTimeMillis() - timestamp < 5 * 1000);
                    break;
                case SignalNameTable.GPS: // gps 3秒内即满足要求
                    if (value != null && value instanceof Location) {
                        Location location = (Location) value;
                        // Example: accuracy 150 (1 point) plus altitude 0 (2 points) scores 3 and
                        // is rejected. Accuracy 20, altitude 35 and bearing 0 scores 1 and passes
                        // if it is under 3 s old.
                        int score = 0;

                        // 定位精度评分规则，精度不大于0或大于100则记1分
                        if (location.getAccuracy() <= 0 || location.getAccuracy() > 100) ++score;

                        // 海拔高度评分规则，海拔为0则记2分
                        if (location.getAltitude() == 0) score += 2;

                        // 方位角评分规则，方位角不大于0则增加一分
                        if (location.getBearing() <= 0) ++score;

                        // 速度评分规则，速度小于0则增加2分
                        if (location.getSpeed() < 0) score += 2;

                        // 评分3分以下的认为有效
                        valid = score < 3 &&
                                (System.currentTimeMillis() - timestamp < 3 * 1000);
                    }
                    break;
                // Signals not listed above are never valid.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return valid;
    }
}
