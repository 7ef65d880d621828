package iShare;

/**
 * Mutable box holding one getPkgByMap_rsp in its public value field.
 */
public final class getPkgByMap_rspHolder {
    public getPkgByMap_rsp value;

    public getPkgByMap_rspHolder() {
    }

    public getPkgByMap_rspHolder(getPkgByMap_rsp value) {
        this.value = value;
    }
}
