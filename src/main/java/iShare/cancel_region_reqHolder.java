/*
 * Mutable box holding one cancel_region_req reference in its public value field.
 */
package iShare;

public final class cancel_region_reqHolder {
    public cancel_region_reqHolder() {
    }

    public cancel_region_reqHolder(cancel_region_req value) {
        this.value = value;
    }

    public cancel_region_req value;
}
