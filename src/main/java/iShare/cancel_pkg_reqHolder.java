/*
 * Mutable box holding one cancel_pkg_req reference in its public value field.
 */
package iShare;

public final class cancel_pkg_reqHolder {
    public cancel_pkg_reqHolder() {
    }

    public cancel_pkg_reqHolder(cancel_pkg_req value) {
        this.value = value;
    }

    public cancel_pkg_req value;
}
