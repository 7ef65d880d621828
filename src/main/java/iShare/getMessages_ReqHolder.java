package iShare;

/**
 * Mutable box holding one getMessages_Req in its public value field.
 */
public final class getMessages_ReqHolder {
    public getMessages_Req value;

    public getMessages_ReqHolder() {
    }

    public getMessages_ReqHolder(getMessages_Req value) {
        this.value = value;
    }
}
