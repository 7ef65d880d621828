/*
 * Writes activity-recognition results as comma-separated lines to the "AR" record stream.
 */
package app.beacon;

import java.util.Locale;

/**
 * Records each activity-recognition result in the "AR" record stream.
 */
public final class ArReporter {
    private ArReporter() {
    }

    public static void report(long time, int type, double confidence, int subType, double subConfidence) {
        // Field order is time, type, confidence, sub-type, sub-confidence; both confidences are
        // rounded to 2 decimals.
        ErrorFormatter.record("AR", String.format(Locale.ENGLISH, "%d,%d,%.2f,%d,%.2f", time, type, confidence, subType, subConfidence));
    }
}
