/*
 * Mutable box whose value field carries a reqUserLocation into a call and back out.
 */
package ralsaRix;

public final class reqUserLocationHolder {

    public reqUserLocationHolder() {
    }

    public reqUserLocationHolder(reqUserLocation value) {
        this.value = value;
    }
    public reqUserLocation value;
}
