/*
 * A mutable box holding one poiUserActivityStatus; value stays null after the no-arg constructor.
 */
package ralsaRix;

public final class poiUserActivityStatusHolder {
    public poiUserActivityStatus value;

    public poiUserActivityStatusHolder() {
    }

    public poiUserActivityStatusHolder(poiUserActivityStatus value) {
        this.value = value;
    }
}
