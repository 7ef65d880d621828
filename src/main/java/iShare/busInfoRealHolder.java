/*
 * Mutable box holding one busInfoReal reference in its public value field.
 */
package iShare;

public final class busInfoRealHolder {
    public busInfoRealHolder() {
    }

    public busInfoRealHolder(busInfoReal value) {
        this.value = value;
    }

    public busInfoReal value;
}
