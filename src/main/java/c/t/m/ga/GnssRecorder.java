/*
 * Opens four appending text files named with one shared timestamp, preferring the external dgnss
 * directory and falling back to dgnss under internal files. For each measurement,
 * formatMeasurement builds a Raw line and adds it to epochText, writeMeasurementLine stores it,
 * and fillEpochData updates epochData. submitEpoch writes the gathered text to the epoch file only
 * once mEndFlag is 1, then resets both for the next epoch. Device locations and engine results
 * share the fix file, status callbacks go to the log file, and every write checks its writer first
 * because a failed open leaves it null.
 */
package c.t.m.ga;

import android.content.Context;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.beacon.LocationObserver;

/**
 * Records a DGNSS session under the app's "dgnss" files directory: raw measurements in the
 * GnssLogger "Raw," CSV layout, locations ("Fix," lines), log lines, and the per-epoch text handed
 * to the positioning engine. The files are opened when the recorder is made; a state of 0 means
 * the file could not be opened.
 */
public final class GnssRecorder implements LocationObserver {
    private static final String TAG = "GnssLogger";

    private final File dir;
    /**
     * All four files share this stamp, so one session's files sort together. Recorders made within
     * the same second get the same names and, opening in append mode, add to the same files.
     */
    private final String stamp;

    File measurementFile;
    /**
     * Each state stays 0 when its open failed, matching a null writer. The write methods test the
     * writer, not the state.
     */
    int measurementFileState = 0;
    BufferedWriter measurementWriter;
    File locationFile;
    int locationFileState = 0;
    BufferedWriter locationWriter;
    File logFile;
    int logFileState = 0;
    BufferedWriter logWriter;
    File extraFile;
    int extraFileState = 0;
    BufferedWriter extraWriter;

    final Lock epochLock = new ReentrantLock();
    String epochText = "";
    boolean textOutputEnabled = true;
    final EpochData epochData = new EpochData();

    private String measurementLine = "";

    /**
     * The measurements of one epoch as handed to the engine; mEndFlag is 1 on the epoch's last
     * measurement.
     */
    static final class EpochData {
        long timeNanos;
        long fullBiasNanos;
        double biasNanos;
        int count;
        int mEndFlag;

        void clear() {
            timeNanos = 0L;
            fullBiasNanos = 0L;
            biasNanos = 0.0d;
            count = 0;
            mEndFlag = 0;
        }
    }

    public GnssRecorder(Context context) {
        // getExternalFilesDir can return null, for example when shared storage is unavailable,
        // hence the internal fallback.
        File base = context.getExternalFilesDir("dgnss");
        this.dir = base != null ? base : new File(context.getFilesDir(), "dgnss");
        this.stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        this.measurementWriter = open("gnss_raw_" + stamp + ".txt", 0);
        this.locationWriter = open("gnss_fix_" + stamp + ".txt", 1);
        this.logWriter = open("gnss_log_" + stamp + ".txt", 2);
        this.extraWriter = open("gnss_epoch_" + stamp + ".txt", 3);
    }

    private BufferedWriter open(String name, int which) {
        try {
            if (!dir.exists()) {
                // If the directory cannot be made, the FileWriter below throws, so this file's
                // writer is null and its state stays 0.
                dir.mkdirs();
            }
            File file = new File(dir, name);
            BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));
            switch (which) {
                case 0:
                    measurementFile = file;
                    measurementFileState = 1;
                    break;
                case 1:
                    locationFile = file;
                    locationFileState = 1;
                    break;
                case 2:
                    logFile = file;
                    logFileState = 1;
                    break;
                // Any which value other than 0, 1 or 2 lands in the epoch-file slot.
                default:
                    extraFile = file;
                    extraFileState = 1;
                    break;
            }
            return writer;
        } catch (IOException e) {
            logError("unable to open " + name, e);
            return null;
        }
    }

    static void logError(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    /**
     * Formats one raw measurement with its clock as a GnssLogger "Raw," line.
     */
    void formatMeasurement(GnssClock clock, GnssMeasurement m) {
        // GnssClock and GnssMeasurement exist from API 24. Below that the line is emptied, so
        // writeMeasurementLine then writes nothing.
        if (Build.VERSION.SDK_INT < 24) {
            measurementLine = "";
            return;
        }
        // Locale.ENGLISH keeps '.' as the decimal point whatever the device locale. The first
        // column is the wall-clock time of formatting, not of the measurement. Absent optional
        // values become empty fields, except FullBiasNanos and CarrierCycles, which become 0, and
        // the AGC pair, which is written as a 0/1 flag plus its value. TimeOffsetNanos, Cn0DbHz
        // and AccumulatedDeltaRangeMeters are cast to long, which drops fractions: a C/N0 of 37.8
        // is written as 37.
        measurementLine = String.format(Locale.ENGLISH,
                "Raw,%d,%d,%s,%s,%d,%s,%s,%s,%s,%s,%d,%d,%s,%d,%d,%d,%s,%s,%s,%d,%s,%s,%d,%s,%s,%s,%s,%s,%d,%s",
                System.currentTimeMillis(),
                clock.getTimeNanos(),
                clock.hasLeapSecond() ? String.valueOf(clock.getLeapSecond()) : "",
                clock.hasTimeUncertaintyNanos() ? String.valueOf(clock.getTimeUncertaintyNanos()) : "",
                clock.hasFullBiasNanos() ? clock.getFullBiasNanos() : 0L,
                clock.hasBiasNanos() ? String.valueOf(clock.getBiasNanos()) : "",
                clock.hasBiasUncertaintyNanos() ? String.valueOf(clock.getBiasUncertaintyNanos()) : "",
                clock.hasDriftNanosPerSecond() ? String.valueOf(clock.getDriftNanosPerSecond()) : "",
                clock.hasDriftUncertaintyNanosPerSecond() ? String.valueOf(clock.getDriftUncertaintyNanosPerSecond()) : "",
                String.valueOf(clock.getHardwareClockDiscontinuityCount()),
                m.getSvid(),
                (long) m.getTimeOffsetNanos(),
                String.valueOf(m.getState()),
                m.getReceivedSvTimeNanos(),
                m.getReceivedSvTimeUncertaintyNanos(),
                (long) m.getCn0DbHz(),
                String.valueOf(m.getPseudorangeRateMetersPerSecond()),
                String.valueOf(m.getPseudorangeRateUncertaintyMetersPerSecond()),
                String.valueOf(m.getAccumulatedDeltaRangeState()),
                (long) m.getAccumulatedDeltaRangeMeters(),
                String.valueOf(m.getAccumulatedDeltaRangeUncertaintyMeters()),
                m.hasCarrierFrequencyHz() ? String.valueOf(m.getCarrierFrequencyHz()) : "",
                m.hasCarrierCycles() ? m.getCarrierCycles() : 0L,
                m.hasCarrierPhase() ? String.valueOf(m.getCarrierPhase()) : "",
                m.hasCarrierPhaseUncertainty() ? String.valueOf(m.getCarrierPhaseUncertainty()) : "",
                String.valueOf(m.getMultipathIndicator()),
                m.hasSnrInDb() ? String.valueOf(m.getSnrInDb()) : "",
                String.valueOf(m.getConstellationType()),
                Build.VERSION.SDK_INT >= 26 && m.hasAutomaticGainControlLevelDb() ? 1 : 0,
                Build.VERSION.SDK_INT >= 26 && m.hasAutomaticGainControlLevelDb() ? String.valueOf(m.getAutomaticGainControlLevelDb()) : "");
        if (textOutputEnabled) {
            epochText += measurementLine;
        }
    }

    /**
     * Writes the last formatted measurement; 1 when written, 0 when there was nothing to write.
     */
    int writeMeasurementLine() throws IOException {
        // The last formatted line is kept, so calling this twice without a new formatMeasurement
        // writes the same line again.
        if (measurementWriter == null || measurementLine.isEmpty()) {
            return 0;
        }
        // There is no flush here, so lines stay buffered until the writer is flushed or closed.
        measurementWriter.write(measurementLine);
        measurementWriter.newLine();
        return 1;
    }

    /**
     * Adds one measurement to the epoch: the clock of the epoch and the measurement count.
     */
    void fillEpochData(GnssClock clock, GnssMeasurement m, EpochData data) {
        if (Build.VERSION.SDK_INT < 24) {
            return;
        }
        // Each call overwrites the clock values, so the epoch keeps the clock of the last
        // measurement added. Absent bias values are stored as 0, and count rises by one per call.
        data.timeNanos = clock.getTimeNanos();
        data.fullBiasNanos = clock.hasFullBiasNanos() ? clock.getFullBiasNanos() : 0L;
        data.biasNanos = clock.hasBiasNanos() ? clock.getBiasNanos() : 0.0d;
        data.count++;
    }

    /**
     * Hands the epoch on once it is complete: its text goes to the epoch file and the epoch
     * starts over.
     */
    void submitEpoch(String text, EpochData data) {
        // fillEpochData never sets mEndFlag. Until it is 1, this returns with epochText and data
        // untouched, so text keeps accumulating.
        if (data.mEndFlag != 1) {
            return;
        }
        if (extraWriter != null && text != null && !text.isEmpty()) {
            try {
                // Flushing after every epoch hands each completed epoch to the file at once
                // instead of leaving it buffered.
                extraWriter.write(text);
                extraWriter.flush();
            } catch (IOException e) {
                logError("Problem writing to file.", e);
            }
        }
        // The reset happens even when the text was empty or the write failed, so a lost epoch is
        // not retried.
        epochText = "";
        data.clear();
    }

    /**
     * Appends a "Fix," line for a location.
     */
    void writeLocation(Location location) {
        if (location == null || locationWriter == null) {
            return;
        }
        try {
            // %f gives six decimals, so a latitude of 39.9 becomes 39.900000. The last field is
            // the fix time in milliseconds.
            locationWriter.write(String.format(Locale.ENGLISH, "Fix,%s,%f,%f,%f,%f,%f,%d",
                    location.getProvider(), location.getLatitude(), location.getLongitude(), location.getAltitude(),
                    location.getSpeed(), location.getAccuracy(), location.getTime()));
            locationWriter.newLine();
            locationWriter.flush();
        } catch (IOException e) {
            logError("Problem writing to file.", e);
        }
    }

    /**
     * Appends a positioning result of the DGNSS engine to the fix file.
     */
    void writeFix(String payload) {
        if (payload == null || locationWriter == null) {
            return;
        }
        try {
            // Engine results go to the same file as device Fix lines, interleaved in call order.
            locationWriter.write(payload);
            locationWriter.newLine();
            locationWriter.flush();
        } catch (IOException e) {
            logError("Problem writing to file.", e);
        }
    }

    @Override
    public void onLocation(Location location) {
        writeLocation(location);
    }

    @Override
    public void onStatus(String provider) {
        if (logWriter != null) {
            try {
                // Unlike the fix file, status lines are not flushed, so they stay buffered until
                // the writer is flushed or closed.
                logWriter.write("Status," + provider + "," + System.currentTimeMillis());
                logWriter.newLine();
            } catch (IOException e) {
                logError("Problem writing to file.", e);
            }
        }
    }
}
