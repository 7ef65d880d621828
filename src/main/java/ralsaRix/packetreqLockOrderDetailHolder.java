/*
 * Mutable box around one packetreqLockOrderDetail; value stays null unless passed to the
 * constructor.
 */
package ralsaRix;

public final class packetreqLockOrderDetailHolder {
    public packetreqLockOrderDetail value;

    public packetreqLockOrderDetailHolder() {
    }

    public packetreqLockOrderDetailHolder(packetreqLockOrderDetail value) {
    	this.value = value;
    }
}
