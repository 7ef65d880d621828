/*
 * Wraps one contestPOIList reference in a mutable holder that callers can reassign.
 */
package ralsaRix;

public final class contestPOIListHolder {
    public contestPOIList value;

    public contestPOIListHolder() {
    }

    public contestPOIListHolder(contestPOIList value) {
        this.value = value;
    }
}
