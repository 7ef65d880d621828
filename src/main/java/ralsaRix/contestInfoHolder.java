/*
 * Wraps one contestInfo reference in a mutable holder that callers can reassign.
 */
package ralsaRix;

public final class contestInfoHolder {
    public contestInfo value;

    public contestInfoHolder() {
    }

    public contestInfoHolder(contestInfo value) {
        this.value = value;
    }
}
