/*
 * Mutable box whose value field carries a reqUser into a call and back out.
 */
package ralsaRix;

public final class reqUserHolder {

    public reqUserHolder() {
    }

    public reqUserHolder(reqUser value) {
        this.value = value;
    }
    public reqUser value;
}
