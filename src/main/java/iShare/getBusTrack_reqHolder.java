/*
 * Wraps one getBusTrack_req in a public mutable field.
 */
package iShare;

public final class getBusTrack_reqHolder {
    public getBusTrack_req value;

    public getBusTrack_reqHolder() {
    }

    public getBusTrack_reqHolder(getBusTrack_req value) {
        this.value = value;
    }
}
