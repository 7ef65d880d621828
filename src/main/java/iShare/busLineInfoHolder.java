/*
 * Mutable box holding one busLineInfo reference in its public value field.
 */
package iShare;

public final class busLineInfoHolder {
    public busLineInfoHolder() {
    }

    public busLineInfoHolder(busLineInfo value) {
        this.value = value;
    }

    public busLineInfo value;
}
