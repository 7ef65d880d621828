/*
 * Wraps one getBusStopCheckResultRsp in a public mutable field, set by a constructor or directly.
 */
package iShare;

public final class getBusStopCheckResultRspHolder {
    public getBusStopCheckResultRsp value;

    public getBusStopCheckResultRspHolder() {
    }

    public getBusStopCheckResultRspHolder(getBusStopCheckResultRsp value) {
        this.value = value;
    }
}
