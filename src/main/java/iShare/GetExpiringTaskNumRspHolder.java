/*
 * Wraps one mutable GetExpiringTaskNumRsp reference, which stays null when the no-argument
 * constructor is used.
 */
package iShare;

public final class GetExpiringTaskNumRspHolder {

    public GetExpiringTaskNumRsp value;

    public GetExpiringTaskNumRspHolder() {
        this.value = null;
    }

    public GetExpiringTaskNumRspHolder(GetExpiringTaskNumRsp getExpiringTaskNumRsp) {
        this.value = getExpiringTaskNumRsp;
    }
}
