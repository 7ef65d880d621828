/*
 * Mutable box whose value field carries a reqToken into a call and back out.
 */
package ralsaRix;

public final class reqTokenHolder {

    public reqTokenHolder() {
    }

    public reqTokenHolder(reqToken value) {
        this.value = value;
    }
    public reqToken value;
}
