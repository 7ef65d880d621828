/*
 * Mutable box whose value field carries a reqTaskandOrder into a call and back out.
 */
package ralsaRix;

public final class reqTaskandOrderHolder {

    public reqTaskandOrderHolder() {
    }

    public reqTaskandOrderHolder(reqTaskandOrder value) {
        this.value = value;
    }
    public reqTaskandOrder value;
}
