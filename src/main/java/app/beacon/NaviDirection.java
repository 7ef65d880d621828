/*
 * A SensorDirection that also carries the name of the reading's provider, which reset clears and
 * isChanged compares.
 */
package app.beacon;

public final class NaviDirection extends SensorDirection {
    public String provider;

    public NaviDirection() {
        reset();
    }

    public final void setNaviValues(double degree, int accuracy, String provider) {
        super.setValues(degree, accuracy);
        this.provider = provider;
    }

    @Override // app.beacon.SensorDirection
    public final void reset() {
        // The SensorDirection constructor already runs this override before this constructor calls
        // it again.
        super.reset();
        this.provider = null;
    }
}
