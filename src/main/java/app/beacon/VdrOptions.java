/*
 * Mutable option set made of boolean switches, a request interval and a sensor directory, all off
 * or empty by default with the interval at 1000. Most fields are protected and have getters only,
 * so subclasses or this package set them, and copyFrom transfers a whole set onto another
 * instance.
 */
package app.beacon;

public class VdrOptions {
    protected boolean isAllowCarSpeed = false;
    protected boolean isAllowLogVdrSensor = false;
    protected boolean isAllowLogVdrSensorToCoreLog = false;
    protected boolean isAllowMockGps = false;
    public boolean isAllowMockSensor = false;
    protected boolean isSaveVdrParamsToSp = false;
    /**
     * volatile, so a value written by one thread is seen by later reads on other threads.
     */
    protected volatile long requestInterval = 1000;
    protected String dirOfVdrSensor = "";
    protected boolean isStrictStillMode = false;

    public VdrOptions() {
    }

    public final String getDirOfVdrSensor() {
        return this.dirOfVdrSensor;
    }

    public final boolean isAllowLogVdrSensor() {
        return this.isAllowLogVdrSensor;
    }

    public final boolean isAllowLogVdrSensorToCoreLog() {
        return this.isAllowLogVdrSensorToCoreLog;
    }

    public final boolean isAllowMockGps() {
        return this.isAllowMockGps;
    }

    public final boolean isSaveVdrParamsToSp() {
        return this.isSaveVdrParamsToSp;
    }

    public final boolean isAllowCarSpeed() {
        return this.isAllowCarSpeed;
    }

    public final boolean isStrictStillMode() {
        return this.isStrictStillMode;
    }

    public final long getRequestInterval() {
        return this.requestInterval;
    }

    /**
     * Copies every field, including isAllowMockSensor and requestInterval, one at a time; a null
     * argument throws NullPointerException before anything changes.
     */
    public final void copyFrom(VdrOptions other) {
        this.dirOfVdrSensor = other.dirOfVdrSensor;
        this.isAllowLogVdrSensor = other.isAllowLogVdrSensor;
        this.isAllowLogVdrSensorToCoreLog = other.isAllowLogVdrSensorToCoreLog;
        this.isAllowMockGps = other.isAllowMockGps;
        this.isAllowMockSensor = other.isAllowMockSensor;
        this.isSaveVdrParamsToSp = other.isSaveVdrParamsToSp;
        this.isAllowCarSpeed = other.isAllowCarSpeed;
        this.requestInterval = other.requestInterval;
        this.isStrictStillMode = other.isStrictStillMode;
    }

    /**
     * Lists every field except isStrictStillMode.
     */
    public String toString() {
        return "VdrOptions{dirOfVdrSensor='" + this.dirOfVdrSensor + '\'' + ", isAllowLogVdrSensor=" + this.isAllowLogVdrSensor + ", isAllowLogVdrSensorToCoreLog=" + this.isAllowLogVdrSensorToCoreLog + ", isAllowMockGps=" + this.isAllowMockGps + ", isAllowMockSensor=" + this.isAllowMockSensor + ", isSaveVdrParamsToSp=" + this.isSaveVdrParamsToSp + ", isAllowCarSpeed=" + this.isAllowCarSpeed + ", requestInterval=" + this.requestInterval + '}';
    }
}
