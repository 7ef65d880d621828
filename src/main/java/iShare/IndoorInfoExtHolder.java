/*
 * Mutable box holding one IndoorInfoExt, so a callee can assign the value through it.
 */
package iShare;

public final class IndoorInfoExtHolder {
    public IndoorInfoExt value;

    public IndoorInfoExtHolder() {
    }

    public IndoorInfoExtHolder(IndoorInfoExt indoorInfoExt) {
        this.value = indoorInfoExt;
    }
}
