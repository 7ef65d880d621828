/*
 * Mutable box holding one getMapRegions_rsp_new in its public value field.
 */
package iShare;

public final class getMapRegions_rsp_newHolder {
    public getMapRegions_rsp_new value;

    public getMapRegions_rsp_newHolder() {
    }

    public getMapRegions_rsp_newHolder(getMapRegions_rsp_new value) {
        this.value = value;
    }
}
