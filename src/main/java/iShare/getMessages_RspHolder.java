/*
 * Mutable box holding one getMessages_Rsp in its public value field.
 */
package iShare;

public final class getMessages_RspHolder {
    public getMessages_Rsp value;

    public getMessages_RspHolder() {
    }

    public getMessages_RspHolder(getMessages_Rsp value) {
        this.value = value;
    }
}
