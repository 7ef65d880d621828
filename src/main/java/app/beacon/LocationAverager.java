/*
 * Derives a smoothed speed from the buffered samples and returns it on a copy of the newest
 * sample, whose other fields are kept.
 */
package app.beacon;

import java.util.LinkedList;

public class LocationAverager {

    private static final String TAG = LocationAverager.class.getSimpleName();

    LinkedList<GpsPoint2> samples = new LinkedList<>();

    /**
     * Throws when the buffer is empty. Each weight is 1/accuracy, with accuracy at or below 0
     * treated as 1, times exp(-0.0003 × the sample's time gap to the newest), so a gap of 1000
     * weighs about 0.74. The unweighted mode divides the summed speed by 5 whatever the sample
     * count.
     */
    final GpsPoint2 computeSmoothed(boolean useWeighted) {
        GpsPoint2 lastSample = getLastSample(samples);
        if (lastSample == null) {
            throw new IllegalStateException("last info is null");
        }
        long lastTime = lastSample.time;
        double totalWeight = 0.0d;
        double totalSpeed = 0.0d;
        for (GpsPoint2 sample : samples) {
            double weight = 1.0d / (sample.accuracy <= 0.0d ? 1.0d : sample.accuracy) * Math.exp(-(lastTime - sample.time) * 0.0003d);
            totalWeight += weight;
            totalSpeed += sample.speed;
        }
        double smoothedSpeed = totalSpeed / 5.0d;
        if (useWeighted) {
            smoothedSpeed = 0.0d;
            for (GpsPoint2 sample : samples) {
                double gaussianWeight = 1.0d / (sample.accuracy <= 0.0d ? 1.0d : sample.accuracy) * Math.exp(-(lastTime - sample.time) * 0.0003d) / totalWeight;
                smoothedSpeed += gaussianWeight * sample.speed;
            }
        }
        return new GpsPoint2(lastSample.latitude, lastSample.longitude, lastSample.accuracy, lastSample.time, lastSample.altitude, smoothedSpeed, lastSample.bearing);
    }

    static GpsPoint2 getLastSample(LinkedList<GpsPoint2> samples) {
        GpsPoint2 last = null;
        if (!(samples == null || samples.size() == 0)) {
            try {
                last = samples.getLast();
            } catch (Exception e) {
                Logger2.error(TAG, "get last err", e);
            }
        }
        return last;
    }
}
