/*
 * Mutable container for one getUserConfig_rsp, null unless given to the constructor or assigned.
 */
package iShare;

public final class getUserConfig_rspHolder {

    public getUserConfig_rsp value = null;

    public getUserConfig_rspHolder() {
    }

    public getUserConfig_rspHolder(getUserConfig_rsp value) {
        this.value = value;
    }
}
