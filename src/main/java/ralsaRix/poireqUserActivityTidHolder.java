/*
 * Boxes one poireqUserActivityTid reference in a mutable field for out-value passing.
 */
package ralsaRix;

public final class poireqUserActivityTidHolder {

    public ralsaRix.poireqUserActivityTid value;

    public poireqUserActivityTidHolder() {
    }

    public poireqUserActivityTidHolder(poireqUserActivityTid value) {
        this.value = value;
    }

}
