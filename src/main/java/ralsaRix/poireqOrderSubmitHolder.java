/*
 * Boxes one poireqOrderSubmit reference in a mutable field for callers that need an out-value.
 */
package ralsaRix;

public final class poireqOrderSubmitHolder {

    public ralsaRix.poireqOrderSubmit value;

    public poireqOrderSubmitHolder() {
    }

    public poireqOrderSubmitHolder(poireqOrderSubmit value) {
        this.value = value;
    }

}
