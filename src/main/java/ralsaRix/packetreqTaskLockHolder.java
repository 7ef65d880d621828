/*
 * Mutable box holding one packetreqTaskLock; value is null by default.
 */
package ralsaRix;

public final class packetreqTaskLockHolder {
    public packetreqTaskLock value;

    public packetreqTaskLockHolder() {
    }

    public packetreqTaskLockHolder(packetreqTaskLock value) {
    	this.value = value;
    }
}
