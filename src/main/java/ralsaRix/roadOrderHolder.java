/*
 * Wraps one public, mutable roadOrder reference, which stays null unless set through the
 * constructor or the field.
 */
package ralsaRix;

public final class roadOrderHolder {
    public roadOrder value;

    public roadOrderHolder() {
    }

    public roadOrderHolder(roadOrder value) {
        this.value = value;
    }
}
