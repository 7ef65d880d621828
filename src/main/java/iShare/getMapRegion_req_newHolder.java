/*
 * Mutable box holding one getMapRegion_req_new reference in its public value field.
 */
package iShare;

public final class getMapRegion_req_newHolder {
    public getMapRegion_req_newHolder() {
    }

    public getMapRegion_req_newHolder(getMapRegion_req_new value) {
        this.value = value;
    }

    public getMapRegion_req_new value;
}
