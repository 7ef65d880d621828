/*
 * Mutable slot holding one poiOrder, which a callee can fill or replace.
 */
package ralsaRix;

public final class poiOrderHolder {

    public poiOrderHolder() {
    }

    public poiOrderHolder(
            poiOrder value) {
        this.value = value;
    }

    public poiOrder value;
}
