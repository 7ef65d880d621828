/*
 * Mutable box holding one getListByStateRsp reference in its public value field.
 */
package iShare;

public final class getListByStateRspHolder {
    public getListByStateRspHolder() {
    }

    public getListByStateRspHolder(getListByStateRsp value) {
        this.value = value;
    }

    public getListByStateRsp value;
}
