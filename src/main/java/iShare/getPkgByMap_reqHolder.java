package iShare;

/**
 * Mutable box holding one getPkgByMap_req in its public value field.
 */
public final class getPkgByMap_reqHolder {
    public getPkgByMap_req value;

    public getPkgByMap_reqHolder() {
    }

    public getPkgByMap_reqHolder(getPkgByMap_req value) {
        this.value = value;
    }
}
