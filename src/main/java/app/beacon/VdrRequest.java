/*
 * Each with* step sets a field on this same object and returns it, and build returns this too. No
 * copy is made, so later calls still change a built request. Flags start false and config starts
 * null; only withUpload can turn its flag back off.
 */
package app.beacon;

/**
 * What a VDR run uses: GPS, sensors, offline-log upload, engine configuration, the route, debug
 * logging. Built with the with* steps and build().
 */
public final class VdrRequest {
    boolean useGps;
    boolean useSensors;
    boolean upload;
    PdrConfig config;
    boolean useRoad;
    boolean debug;

    public VdrRequest withGps() {
        useGps = true;
        return this;
    }

    public VdrRequest withSensors() {
        useSensors = true;
        return this;
    }

    public VdrRequest withUpload(boolean upload) {
        this.upload = upload;
        return this;
    }

    public VdrRequest withConfig(PdrConfig config) {
        this.config = config;
        return this;
    }

    public VdrRequest withRoad() {
        useRoad = true;
        return this;
    }

    public VdrRequest withDebug() {
        debug = true;
        return this;
    }

    public VdrRequest build() {
        return this;
    }
}
