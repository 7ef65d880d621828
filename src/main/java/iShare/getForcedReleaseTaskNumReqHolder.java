/*
 * Wraps one getForcedReleaseTaskNumReq in a public mutable field, set by a constructor or
 * directly.
 */
package iShare;

public final class getForcedReleaseTaskNumReqHolder {
    public getForcedReleaseTaskNumReq value;

    public getForcedReleaseTaskNumReqHolder() {
    }

    public getForcedReleaseTaskNumReqHolder(getForcedReleaseTaskNumReq value) {
        this.value = value;
    }
}
