/*
 * Boxes one shineireqSubmit reference in a public field, null unless given.
 */
package ralsaRix;

public final class shineireqSubmitHolder {
    public shineireqSubmit value;

    public shineireqSubmitHolder() {
    }

    public shineireqSubmitHolder(shineireqSubmit _v) {
        this.value = _v;
    }
}
