/*
 * Mutable box holding one getListByStateReq reference in its public value field.
 */
package iShare;

public final class getListByStateReqHolder {
    public getListByStateReqHolder() {
    }

    public getListByStateReqHolder(getListByStateReq value) {
        this.value = value;
    }

    public getListByStateReq value;
}
