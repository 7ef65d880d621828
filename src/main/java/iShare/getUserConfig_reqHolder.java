/*
 * Mutable container for one getUserConfig_req, null unless given to the constructor or assigned.
 */
package iShare;

public final class getUserConfig_reqHolder {

    public getUserConfig_req value = null;

    public getUserConfig_reqHolder() {
    }

    public getUserConfig_reqHolder(getUserConfig_req value) {
        this.value = value;
    }
}
