/*
 * Wraps one contestReq reference in a mutable holder that callers can reassign.
 */
package ralsaRix;

public final class contestReqHolder {
    public contestReq value;

    public contestReqHolder() {
    }

    public contestReqHolder(contestReq value) {
        this.value = value;
    }
}
