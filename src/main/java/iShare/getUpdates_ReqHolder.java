/*
 * Mutable container for one getUpdates_Req, null unless given to the constructor or assigned.
 */
package iShare;

public final class getUpdates_ReqHolder {

    public getUpdates_Req value = null;

    public getUpdates_ReqHolder() {
    }

    public getUpdates_ReqHolder(getUpdates_Req value) {
        this.value = value;
    }
}
