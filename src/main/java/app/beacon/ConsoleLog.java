/*
 * Routes PDR console messages to Logger2. Between startRecording and stopRecording it also dumps
 * PDR inputs and outputs as debug lines tagged "#PDR#...".
 */
package app.beacon;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * Console of the indoor PDR: log lines, and while recording the PDR inputs and outputs
 * (sensor matrix, PDR and NLP samples, locations) as "#PDR#" debug lines.
 */
public final class ConsoleLog {
    /**
     * Volatile, so a start or stop on one thread is seen by record and print calls on other
     * threads.
     */
    private static volatile boolean recording = false;

    private ConsoleLog() {
    }

    public static void init(Context context) {
        // Registers the context with AppContext, which ConfigManager and CacheDatabase later read.
        AppContext.init(context);
    }

    public static void log(String tag, String message) {
        // Messages without a throwable go out at INFO; the overload with a throwable logs at WARN.
        Logger2.log(Log.INFO, tag, message, null);
    }

    public static void log(String tag, String message, Throwable t) {
        Logger2.log(Log.WARN, tag, message, t);
    }

    public static void startRecording() {
        recording = true;
    }

    public static void stopRecording() {
        recording = false;
    }

    public static void recordSensors(float[][] sensorMatrix) {
        // Checking Logger2.isEnabled() as well keeps deepToString from turning the whole matrix
        // into text when it returns false.
        if (recording && Logger2.isEnabled()) {
            Logger2.log(Log.DEBUG, "#PDR#sensor", Arrays.deepToString(sensorMatrix), null);
        }
    }

    public static void recordLocation(LocationDataInfo location) {
        if (recording && location != null) {
            Logger2.log(Log.DEBUG, "#PDR#location", location.toString(), null);
        }
    }

    public static void print(PdrDataInfo info) {
        if (recording && info != null) {
            Logger2.log(Log.DEBUG, "#PDR#pdr", info.toFormattedString(), null);
        }
    }

    public static void print(NlpDataInfo info) {
        if (recording && info != null) {
            Logger2.log(Log.DEBUG, "#PDR#nlp", info.toString(), null);
        }
    }
}
