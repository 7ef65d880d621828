/*
 * Mutable box holding one getMapRegions_rsp in its public value field.
 */
package iShare;

public final class getMapRegions_rspHolder {
    public getMapRegions_rsp value;

    public getMapRegions_rspHolder() {
    }

    public getMapRegions_rspHolder(getMapRegions_rsp value) {
        this.value = value;
    }
}
