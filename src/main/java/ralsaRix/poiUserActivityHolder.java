/*
 * A mutable box holding one poiUserActivity; value stays null after the no-arg constructor.
 */
package ralsaRix;

public final class poiUserActivityHolder {
    public poiUserActivity value;

    public poiUserActivityHolder() {
    }

    public poiUserActivityHolder(poiUserActivity value) {
        this.value = value;
    }
}
