/*
 * A mutable box holding one poiUserActivityInfo; value stays null after the no-arg constructor.
 */
package ralsaRix;

public final class poiUserActivityInfoHolder {
    public poiUserActivityInfo value;

    public poiUserActivityInfoHolder() {
    }

    public poiUserActivityInfoHolder(poiUserActivityInfo value) {
        this.value = value;
    }
}
