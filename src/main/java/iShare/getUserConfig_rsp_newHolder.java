/*
 * Mutable container for one getUserConfig_rsp_new, null unless given to the constructor or
 * assigned.
 */
package iShare;

public final class getUserConfig_rsp_newHolder {

    public getUserConfig_rsp_new value = null;

    public getUserConfig_rsp_newHolder() {
    }

    public getUserConfig_rsp_newHolder(getUserConfig_rsp_new value) {
        this.value = value;
    }
}
