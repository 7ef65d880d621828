/*
 * Wraps one getBusTrack_rsp in a public mutable field.
 */
package iShare;

public final class getBusTrack_rspHolder {
    public getBusTrack_rsp value;

    public getBusTrack_rspHolder() {
    }

    public getBusTrack_rspHolder(getBusTrack_rsp value) {
        this.value = value;
    }
}
