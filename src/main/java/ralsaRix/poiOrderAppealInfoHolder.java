/*
 * Wraps one poiOrderAppealInfo in a mutable slot that callers can fill or swap in place.
 */
package ralsaRix;

public final class poiOrderAppealInfoHolder {

    public poiOrderAppealInfoHolder() {
    }

    public poiOrderAppealInfoHolder(
            poiOrderAppealInfo value) {
        this.value = value;
    }

    public poiOrderAppealInfo value;
}
