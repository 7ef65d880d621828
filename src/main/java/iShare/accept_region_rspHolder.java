/*
 * Carries one accept_region_rsp in a public mutable field, null until set.
 */
package iShare;

public final class accept_region_rspHolder {
    public accept_region_rspHolder() {
    }

    public accept_region_rspHolder(accept_region_rsp value) {
        this.value = value;
    }

    public accept_region_rsp value;
}
