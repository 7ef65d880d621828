/*
 * Appends text lines to a TrackFileWriter at a path built from the app's external "data"
 * directory, opening it lazily on the first non-empty write. A failed open leaves the recorder
 * closed, so each later write retries it, and close resets the state so the next write reopens.
 * Errors from opening, writing and closing are logged rather than thrown.
 */
package app.beacon;

import android.content.Context;

public final class StatusRecorder {
    private String fileTag = "";
    private String fileSuffix = "";
    public static volatile double lastValue;
    public static volatile double[] sensorSnapshot;
    private boolean opened = false;
    private Context context;
    private TrackFileWriter writer;

    public StatusRecorder(Context context) {
        this.context = context;
    }

    private void openFile() {
        // If getExternalFilesDir returns null, as it can when storage is unavailable, the call
        // throws inside this try and is logged like any other failure.
        try {
            this.writer = new TrackFileWriter(this.context.getExternalFilesDir("data").getAbsolutePath() + "" + this.fileSuffix);
            this.writer.open(51200L, this.fileTag, true);
            this.opened = true;
        } catch (Exception e) {
            this.opened = false;
            Logger2.logError("GPSstatusF", "GpsStatus", e);
        }

    }

    private boolean isOpen() {
        boolean open;
        if (this.opened && this.writer != null) {
            open = true;
        } else {
            open = false;
        }

        return open;
    }

    public final void write(String line) {
        if (!Logger2.isEmpty(line)) {
            if (!this.isOpen()) {
                this.openFile();
            }

            if (this.isOpen()) {
                try {
                    this.writer.write(line);
                } catch (Exception e) {
                    Logger2.logError("GPSstatusF", "GpsStatus", e);
                }
            }

        }
    }

    public final void close() {
        if (this.isOpen()) {
            try {
                this.writer.close();
            } catch (Exception e) {
                Logger2.logError("GPSstatusF", "GpsStatus", e);
            }
        }

        // Reset even when closing threw, so the next write opens a fresh writer.
        this.opened = false;
        this.writer = null;
    }
}
