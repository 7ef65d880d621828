/*
 * Turns filtered pressure readings into floor changes. onFiltered converts each reading to an
 * altitude with FileUtil2.convert and keeps the last STABLE_WINDOW altitudes in a ring buffer.
 * While the buffer is not full, or its spread exceeds STABLE_SPREAD_M, nothing is decided. The
 * first settled mean becomes the reference altitude. After that, each settled mean is either a
 * floor change, sent through dispatch as a FloorEvent, or a drift correction of the reference.
 */
package app.beacon;

import java.util.Locale;

/**
 * Counts storeys from filtered barometric pressure. The filtered pressure is turned into an
 * altitude; once the altitude has settled (its spread over the last STABLE_WINDOW values is below
 * STABLE_SPREAD_M), its difference to the altitude of the current floor is compared with the
 * storey height. A difference of at least MIN_FRACTION of a storey moves the floor by the rounded
 * number of storeys and reports a FloorEvent; a small settled difference is read as weather drift
 * and slowly pulled into the reference.
 */
public final class BarometricFloorAlgorithm extends PressureFloorAlgorithm {
    static final double FLOOR_HEIGHT_M = 3.5d;
    private static final double MIN_FRACTION = 0.6d;
    private static final int STABLE_WINDOW = 10;
    private static final double STABLE_SPREAD_M = 0.5d;
    private static final double DRIFT_GAIN = 0.05d;

    private final double[] window = new double[STABLE_WINDOW];
    private int count = 0;
    private int next = 0;
    private boolean hasReference = false;
    private double referenceAltitude = 0.0d;
    private int floor = 0;

    @Override
    protected void onReset() {
        // The floor counter is not reset here, so numbering continues from its old value against
        // the newly settled reference.
        count = 0;
        next = 0;
        hasReference = false;
        referenceAltitude = 0.0d;
    }

    @Override
    protected void onFiltered(float pressure) {
        double altitude = FileUtil2.convert(pressure);
        // Ring buffer: next wraps at STABLE_WINDOW, and once count reaches 10 every new reading
        // triggers a decision over the whole array.
        window[next] = altitude;
        next = (next + 1) % STABLE_WINDOW;
        if (count < STABLE_WINDOW) {
            count++;
            if (count < STABLE_WINDOW) {
                return;
            }
        }
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        double sum = 0.0d;
        for (double a : window) {
            min = Math.min(min, a);
            max = Math.max(max, a);
            sum += a;
        }
        // Any change above 0.5 m within the last 10 readings, as in a stairwell or lift, postpones
        // the decision until the readings settle.
        if (max - min > STABLE_SPREAD_M) {
            return;
        }
        double settled = sum / STABLE_WINDOW;
        if (!hasReference) {
            referenceAltitude = settled;
            hasReference = true;
            return;
        }
        double difference = settled - referenceAltitude;
        if (Math.abs(difference) >= MIN_FRACTION * FLOOR_HEIGHT_M) {
            // Example: reference 100.0 and settled 103.2 give a difference of 3.2 ≥ 2.1, and
            // round(3.2/3.5) = 1, so the floor goes up by one and the reference moves to 103.5.
            int storeys = (int) Math.round(difference / FLOOR_HEIGHT_M);
            if (storeys == 0) {
                storeys = difference > 0 ? 1 : -1;
            }
            int from = floor;
            floor += storeys;
            // The reference moves by whole storeys, not to the settled value, so the leftover 0.3
            // m of the example is then handled by the drift correction.
            referenceAltitude += storeys * FLOOR_HEIGHT_M;
            Logger2.log(4, "#FLOOR#BaroFloorAlgo", String.format(Locale.ENGLISH,
                    "floor switch %d -> %d, dh=%.2f", from, floor, difference), null);
            dispatch(new FloorEvent(lastTimestamp, from, floor, difference));
        } else {
            // Example: a settled difference of 1.0 m moves the reference up by 0.05 m, so slow
            // weather changes are absorbed without a floor switch.
            referenceAltitude += DRIFT_GAIN * difference;
        }
    }
}
