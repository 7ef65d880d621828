/*
 * Mutable container for one getUpdates_Rsp, null unless given to the constructor or assigned.
 */
package iShare;

public final class getUpdates_RspHolder {

    public getUpdates_Rsp value = null;

    public getUpdates_RspHolder() {
    }

    public getUpdates_RspHolder(getUpdates_Rsp value) {
        this.value = value;
    }
}
