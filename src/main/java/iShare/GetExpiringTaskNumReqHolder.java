/*
 * Wraps one mutable GetExpiringTaskNumReq reference, which stays null when the no-argument
 * constructor is used.
 */
package iShare;

public final class GetExpiringTaskNumReqHolder {

    public GetExpiringTaskNumReq value;

    public GetExpiringTaskNumReqHolder() {
        this.value = null;
    }

    public GetExpiringTaskNumReqHolder(GetExpiringTaskNumReq getExpiringTaskNumReq) {
        this.value = getExpiringTaskNumReq;
    }
}
