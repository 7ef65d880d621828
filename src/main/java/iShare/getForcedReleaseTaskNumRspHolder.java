/*
 * Wraps one getForcedReleaseTaskNumRsp in a public mutable field, set by a constructor or
 * directly.
 */
package iShare;

public final class getForcedReleaseTaskNumRspHolder {
    public getForcedReleaseTaskNumRsp value;

    public getForcedReleaseTaskNumRspHolder() {
    }

    public getForcedReleaseTaskNumRspHolder(getForcedReleaseTaskNumRsp value) {
        this.value = value;
    }
}
