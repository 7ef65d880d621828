/*
 * Boxes one poireqOrderSaveOrSubmit reference in a mutable field so a callee can hand back a
 * replacement.
 */
package ralsaRix;

public final class poireqOrderSaveOrSubmitHolder {

    public ralsaRix.poireqOrderSaveOrSubmit value;

    public poireqOrderSaveOrSubmitHolder() {
    }

    public poireqOrderSaveOrSubmitHolder(poireqOrderSaveOrSubmit value) {
        this.value = value;
    }

}
