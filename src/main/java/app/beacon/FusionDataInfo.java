/*
 * Holds one fused position sample: its time, planar X and Y coordinates, building and floor
 * labels, accuracy, speed and bearing with flags saying whether each is present, an accuracy scale
 * factor and whether fusion has processed it. Both constructors pass through update, so every
 * field is assigned in one place. The field-by-field constructor fixes the scale factor at 1.0 and
 * fusionProcessed at false.
 */
package app.beacon;

public final class FusionDataInfo {

    private long timeMs;

    public double flatX;

    public double flatY;

    public String building;

    public String floor;

    public double accuracy;

    private double velocity;

    private double bearing;

    private boolean hasSpeed;

    private boolean hasBearing;

    public boolean fusionProcessed;

    private double accuracyScaleFactor;

    public FusionDataInfo(long timeMs, double flatX, double flatY, String building, String floor, double accuracy, double velocity, double bearing, boolean hasSpeed, boolean hasBearing) {
        update(timeMs, flatX, flatY, building, floor, accuracy, velocity, bearing, 1.0, hasSpeed, hasBearing, false);
    }

    /**
     * Copies every field, including the private ones that have no getters. The building and floor
     * String references are shared, and Strings are immutable.
     */
    public FusionDataInfo(FusionDataInfo info) {
        update(info.timeMs, info.flatX, info.flatY, info.building, info.floor, info.accuracy, info.velocity, info.bearing, info.accuracyScaleFactor,
                info.hasSpeed, info.hasBearing, info.fusionProcessed);
    }

    /**
     * Overwrites all twelve fields in one call, so a single instance can be reused for a new
     * sample. It is final, so the constructors' calls to it can never reach an override.
     */
    public final void update(long timeMs, double flatX, double flatY, String building, String floor, double accuracy, double velocity,
            double bearing, double accuracyScaleFactor, boolean hasSpeed, boolean hasBearing, boolean fusionProcessed) {
        this.timeMs = timeMs;
        this.flatX = flatX;
        this.flatY = flatY;
        this.building = building;
        this.floor = floor;
        this.accuracy = accuracy;
        this.velocity = velocity;
        this.bearing = bearing;
        this.accuracyScaleFactor = accuracyScaleFactor;
        this.hasSpeed = hasSpeed;
        this.hasBearing = hasBearing;
        this.fusionProcessed = fusionProcessed;
    }

    @Override
    public final String toString() {
        // Labels each field with an m prefix, so log lines read differently from the field names.
        return "FusionDataInfo{mTimeMs=" + timeMs + ", mFlatX=" + flatX + ", mFlatY=" + flatY + ", mBuilding=" + building + ", mFloor=" + floor + ", mAccuracy=" + accuracy + ", mVelocity=" + velocity + ", mBearing=" + bearing + ", mAccuracyScaleFactor=" + accuracyScaleFactor + ", hasSpeed=" + hasSpeed + ", hasBearing=" + hasBearing + ", fusionProcessed=" + fusionProcessed + '}';
    }
}
