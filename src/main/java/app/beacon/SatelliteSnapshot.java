/*
 * Groups one set of satellites with its mode, sample count, flags and timestamp, plus a summary
 * string that can still be changed; toString renders all of these except flags and timestamp.
 */
package app.beacon;

import android.location.GpsSatellite;

import java.util.ArrayList;

public final class SatelliteSnapshot {
    final ArrayList<GpsSatellite> satellites;
    final int mode;
    final int sampleCount;
    private final int flags;
    final long timestamp;
    String summary;

    public SatelliteSnapshot(ArrayList<GpsSatellite> satellites, int mode, int sampleCount, int flags, long timestamp) {
        this.summary = "";
        this.satellites = satellites;
        this.mode = mode;
        this.sampleCount = sampleCount;
        this.flags = flags;
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        // An empty satellite list yields an empty string, which drops the summary and mode as
        // well.
        if (this.satellites.isEmpty()) {
            return "";
        }
        String stringBuilder = "";
        for (int i = 0; i < this.satellites.size(); i++) {
            GpsSatellite gpsSatellite = this.satellites.get(i);
            StringBuilder sb = new StringBuilder(stringBuilder);
            sb.append(gpsSatellite.getPrn());
            sb.append(",");
            sb.append(gpsSatellite.getSnr());
            sb.append(",");
            sb.append(gpsSatellite.getElevation());
            sb.append(",");
            sb.append(gpsSatellite.getAzimuth());
            sb.append("&");
            stringBuilder = sb.toString();
        }
        // The format is summary|mode,sampleCount|satellites|, with each satellite written as
        // prn,snr,elevation,azimuth&. For example, an empty summary, mode 1, count 2 and one
        // satellite 5, 30.0, 45.0, 90.0 give |1,2|5,30.0,45.0,90.0&|.
        return this.summary + "|" + this.mode + "," + this.sampleCount + "|" + stringBuilder + "|";
    }
}
