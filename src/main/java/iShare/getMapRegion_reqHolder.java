/*
 * Mutable box holding one getMapRegion_req reference in its public value field.
 */
package iShare;

public final class getMapRegion_reqHolder {
    public getMapRegion_reqHolder() {
    }

    public getMapRegion_reqHolder(getMapRegion_req value) {
        this.value = value;
    }

    public getMapRegion_req value;
}
