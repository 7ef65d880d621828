/*
 * Receives GNSS events on a looper thread and routes them by message code into a GnssRecorder and
 * a GpsLocationHub, both built in the constructor and sharing the same recorder. Callers enqueue
 * work through postMessage, and MessageHandler acts on each code only while running is true. It
 * writes raw measurements, log lines, locations and fixes to the recorder, and feeds each
 * measurement epoch to the recorder under its epochLock. Code 6009 flushes and closes the
 * recorder's four writers and then stops native positioning.
 */
package c.t.m.ga;

import android.content.Context;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import app.beacon.*;
import com.tencent.map.geolocation.module.dgnss.tencent.tencentmap.lbssdk.service.TxRtkSvr;

import java.io.IOException;
import java.util.Objects;

/**
 * 差分定位
 */
public final class DgnssManager {
    /**
     * Resolves the app's external "dgnss" directory and throws NullPointerException when that
     * storage is unavailable; the recorder is built first because the location hub is given it.
     */
    public DgnssManager(Context context) {
        dgnssDir = Objects.requireNonNull(context.getExternalFilesDir("dgnss")).getAbsolutePath();
        recorder = new GnssRecorder(context);
        gpsLocationHub = new GpsLocationHub(context, recorder);
    }

    GpsLocationHub gpsLocationHub = null;
    GnssRecorder recorder = null;
    private String dgnssDir;
    MessageHandler handler;
    /**
     * Checked at the start of every message; while false, every queued message is dropped without
     * effect.
     */
    boolean running = false;

    /**
     * Runs on the looper passed in, so the writes made here happen on that one thread in the order
     * messages were posted.
     */
    final class MessageHandler extends Handler {
        private DgnssManager outer;

        public MessageHandler(Looper looper) {
            super(looper);
            outer = DgnssManager.this;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception from a branch, including a failed cast of msg.obj, is caught and
            // discarded, so one bad message does not stop later ones from being handled.
            try {
                if (!outer.running) {
                    return;
                }

                switch (msg.what) {
                    case 6001:
                        if (Build.VERSION.SDK_INT >= 26) {
                            Object info = msg.obj;
                        }
                        break;
                    case 6002:
                        if (Build.VERSION.SDK_INT >= 24) {
                            Object contelltionType = msg.obj;
                        }
                        break;
                    case 6009:
                        if (outer.recorder != null) {
                            // Close every open output stream of the recorder
                            GnssRecorder stopRecorder = outer.recorder;
                            // Each writer is closed only when its file exists, its state is
                            // non-zero and the writer is still open. Nulling it afterwards makes
                            // the write paths in 6004 and 6006 skip, and a failure on one writer
                            // does not stop the others from being closed.
                            if (stopRecorder.measurementFile != null && stopRecorder.measurementFileState != 0 && stopRecorder.measurementWriter != null) {
                                try {
                                    stopRecorder.measurementWriter.flush();
                                    stopRecorder.measurementWriter.close();
                                    stopRecorder.measurementWriter = null;
                                } catch (IOException e) {
                                    GnssRecorder.logError("unable to close all file streams.", e);
                                }
                            }
                            if (stopRecorder.locationFile != null && stopRecorder.locationFileState != 0 && stopRecorder.locationWriter != null) {
                                try {
                                    stopRecorder.locationWriter.flush();
                                    stopRecorder.locationWriter.close();
                                    stopRecorder.locationWriter = null;
                                } catch (IOException e) {
                                    GnssRecorder.logError("unable to close all file streams.", e);
                                }
                            }
                            if (stopRecorder.logFile != null && stopRecorder.logFileState != 0 && stopRecorder.logWriter != null) {
                                try {
                                    stopRecorder.logWriter.flush();
                                    stopRecorder.logWriter.close();
                                    stopRecorder.logWriter = null;
                                } catch (IOException e) {
                                    GnssRecorder.logError("unable to close all file streams.", e);
                                }
                            }
                            if (stopRecorder.extraFile != null && stopRecorder.extraFileState != 0 && stopRecorder.extraWriter != null) {
                                try {
                                    stopRecorder.extraWriter.flush();
                                    stopRecorder.extraWriter.close();
                                    stopRecorder.extraWriter = null;
                                } catch (IOException e) {
                                    GnssRecorder.logError("unable to close all file streams.", e);
                                }
                            }
                        }
                        // Native positioning is stopped even when there is no recorder.
                        TxRtkSvr.jni_stop_txgpos();
                        Logger2.log("TxBeidouProvider", "stop txgpos positioning ok");
                        break;
                    case 6003: {
                        int contelltionTypeForNavMessage = msg.arg1;
                        Log.w("GnssLogger", "Gnss Navigation Message Status Changed");
                        break;
                    }
                    case 6004:
                        if (Build.VERSION.SDK_INT >= 24) {
                            GnssMeasurementsEvent gnssMeasurementsEvent = (GnssMeasurementsEvent) msg.obj;
                            GnssRecorder recorder = outer.recorder;
                            GnssMeasurementsEvent event = gnssMeasurementsEvent;
                            // The number of measurements in the event, used below to detect the
                            // last one in the epoch.
                            int totalSats = gnssMeasurementsEvent.getMeasurements().size();
                            int signalCount = 0;
                            GnssClock gnssClock = event.getClock();
                            // First pass: when a measurement file is open, each measurement is
                            // formatted and written as one line, and a zero return is logged as a
                            // write problem.
                            if (recorder.measurementWriter != null) {
                                for (GnssMeasurement measurement : event.getMeasurements()) {
                                    recorder.formatMeasurement(gnssClock, measurement);
                                    try {
                                        if (recorder.writeMeasurementLine() == 0) {
                                            Log.e("GnssLogger", "Problem writing to file.");
                                        }
                                    } catch (IOException e) {
                                        GnssRecorder.logError("Problem writing to file.", e);
                                    }
                                }
                            }
                            String sateCntMsg = "get gnss satellites: ".concat(String.valueOf(totalSats));
                            // Second pass under epochLock, so the shared epochText and epochData
                            // are built as one unit; finally releases the lock even if a step
                            // throws.
                            recorder.epochLock.lock();
                            try {
                                recorder.epochText = "";
                                for (GnssMeasurement measurement : event.getMeasurements()) {
                                    if (recorder.textOutputEnabled) {
                                        recorder.formatMeasurement(gnssClock, measurement);
                                    }
                                    recorder.fillEpochData(gnssClock, measurement, recorder.epochData);
                                    signalCount++;
                                    // Example: with 3 measurements, submitEpoch runs 3 times; the
                                    // first two add a newline, and the third adds the TXEPOCHEND
                                    // marker and sets mEndFlag to 1 to mark the epoch complete.
                                    if (signalCount == totalSats) {
                                        if (recorder.textOutputEnabled) {
                                            recorder.epochText += ",TXEPOCHEND\n";
                                        }
                                        recorder.epochData.mEndFlag = 1;
                                    } else {
                                        if (recorder.textOutputEnabled) {
                                            recorder.epochText += "\n";
                                        }
                                    }
                                    // Called once per measurement with the text built so far and
                                    // the shared epochData, not once per epoch.
                                    recorder.submitEpoch(recorder.epochText, recorder.epochData);
                                }
                            } finally {
                                recorder.epochLock.unlock();
                            }
                        }
                        break;
                    case 6005: {
                        int status = msg.arg1;
                        break;
                    }
                    case 6006: {
                        // Each log entry becomes one line and is flushed at once, so the file is
                        // current after every entry.
                        LogEntry logEntry = (LogEntry) msg.obj;
                        GnssRecorder recorder = outer.recorder;
                        String line = logEntry.text;
                        if (recorder.logWriter != null) {
                            try {
                                recorder.logWriter.write(line);
                                recorder.logWriter.newLine();
                                recorder.logWriter.flush();
                            } catch (IOException e) {
                                GnssRecorder.logError("Problem writing to file.", e);
                            }
                        }
                        break;
                    }
                    case 6007: {
                        Location loc = (Location) msg.obj;
                        outer.recorder.writeLocation(loc);
                        // Every location is recorded. Only the first gps-provider fix after
                        // awaitingGpsFix was set is timestamped, and clearing the flag keeps later
                        // fixes from overwriting that time.
                        if (outer.gpsLocationHub.awaitingGpsFix && loc.getProvider().equals("gps")) {
                            if (outer.gpsLocationHub.dispatchEnabled) {
                                // Taken from the monotonic boot clock, so it can be compared with
                                // other elapsedRealtimeNanos readings.
                                outer.gpsLocationHub.fixTimeNanos = SystemClock.elapsedRealtimeNanos();
                                outer.gpsLocationHub.firstFixTimeNanos = outer.gpsLocationHub.fixTimeNanos;
                            }
                            outer.gpsLocationHub.awaitingGpsFix = false;
                        }
                        break;
                    }
                    case 6008: {
                        FixData fixData = (FixData) msg.obj;
                        // Fix payloads are recorded only while the hub's dispatchEnabled flag is
                        // set.
                        if (outer.gpsLocationHub.dispatchEnabled) {
                            outer.recorder.writeFix(fixData.payload);
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Queues a message for MessageHandler with arg2 fixed at 0; what must be one of the codes in
     * handleMessage's switch.
     */
    public final void postMessage(int what, int arg1, Object object) {
        FileUtil2.sendMessage(handler, what, arg1, 0, object);
    }
}
